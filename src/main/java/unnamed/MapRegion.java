/*
 * Builds, caches and draws one 64-by-64-tile world-map area, and exposes its icons through
 * WorldMapRegion.getMapIcons. An instance works either on one SingleRegion or, when region is
 * null, on the ChunkRegion pieces held in chunks. A set or chunk-loading call resets
 * iconsByPosition and copies matching list icons into objects. A load call then reads tiles from
 * an ObjectPool and adds one icon entity per tile that holds a map-icon object. updateRegion
 * paints ground, overlays, walls and scene sprites, stores the sprite and resets the tile data;
 * drawTile reuses that sprite, and the layout methods draw icons and record their screen positions
 * for hit-tests and highlights.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Area state lives in instance fields that every method shares. region or chunks is the tile
 * source, iconsByPosition holds icons found in tile data, objects holds icons copied from a
 * caller's list, and zoom is the current paint scale. Every path that touches tile data tests
 * region for null first. Once region is set, the chunks list is ignored even if it still holds
 * entries.
 */
public class MapRegion implements WorldMapRegion {
    /**
     * spriteCache below is built from the same two literals rather than from cacheLimit and
     * cacheSize, so editing these constants alone leaves the cache unchanged.
     */
    static final int cacheLimit = 37748736;
    /**
     * Static, so one cache is shared by every MapRegion. Entries go in through cacheSprite and
     * storeSprite, each charged four times the sprite's pixel count, and come out through the
     * getCachedSprite methods.
     */
    public static HashTable spriteCache = new HashTable(37748736, 256);
    static final int cacheSize= 256;
    /**
     * Wall colour for wall objects whose definition flag is non-zero. drawWallsB, C and D write
     * the same literal directly instead of naming this constant.
     */
    static final int colorRed = -3407872;

    /**
     * Wall colour for every other wall. The first side of an L-shaped wall always uses it,
     * whatever that wall's flag.
     */
    static final int colorGrey = -3355444;

    /**
     * Icon entities found by scanning tile data, keyed by Coord(0, local x, local y). Each tile
     * key holds at most one entity because put replaces the old one. Every set, chunk-loading and
     * load method clears the map first.
     */
    HashMap iconsByPosition;

    /**
     * Area coordinates, stored multiplied by a constant in the constructor. They are read through
     * a second factor wherever they are compared with chunk region coordinates or with icon world
     * coordinates shifted right by 6, and wherever they are used as cache keys.
     */
    int baseX;
    int baseY;
    /**
     * ChunkRegion pieces of this area, used only while region is null. The methods shown here only
     * append to it, so loading the same chunk set twice lists each chunk twice.
     */
    LinkedList chunks;
    /**
     * Set from zoomLevel at the start of each update method. Every painter multiplies it by
     * 1426857859 to get the edge of one tile in pixels. Tile (x, y) therefore starts x edges from
     * the left and (63 - y) edges from the top.
     */
    int zoom;

    /**
     * Single-region source. When non-null it takes precedence over chunks in every load, paint and
     * reset path.
     */
    SingleRegion region;

    /**
     * Opaque fill colour. It is painted for ground tiles with neither underlay nor overlay,
     * returned by getTileColor when a tile has no underlay, and passed to ColorLookup.colorFor for
     * every overlay.
     */
    int defaultColor;

    /**
     * MapIconEntity copies made by addIconsFromList. The set and chunk-loading methods clear
     * iconsByPosition but not this list, so each such call appends the matching list icons again.
     */
    List objects;
    /**
     * Maps each FontKey to its TextFont. createLabel returns null when this map is null or lacks
     * FontKey.DEFAULT, so an area built without fonts still has icons but no labels.
     */
    final HashMap fontMap;

    /**
     * OR-ing color with 0xff000000 forces the alpha byte on, so a colour of 0x336699 is kept as
     * 0xff336699. The two coordinates and the colour are then stored through multiplying factors,
     * and the two lists and the map start empty.
     */
    MapRegion(int x, int y, int color, HashMap fontMap) {

        this.baseX = 1557171367 * x;
        this.baseY = -491271007 * y;
        this.chunks = new LinkedList();
        this.objects = new LinkedList();
        this.iconsByPosition = new HashMap();
        this.defaultColor = -626909577 * (0xff000000 | color);
        this.fontMap = fontMap;
    }

    /**
     * Packs the key as plane << 16 | x << 8 | y, so x 50, y 50, plane 2 gives 131072 + 12800 + 50
     * = 143922. x and y must stay below 256 or they spill into the neighbouring field. The entry's
     * cost is four times the pixel count, which is 16384 for a 64-by-64 sprite.
     */
    static void cacheSprite(MapIcon sprite, int x, int y, int plane) {
        HashTable.put(spriteCache, sprite, plane << 16 | x << 8 | y, 4 * sprite.pixels.length);
    }

    /**
     * Looks the sprite up by a key built with ArchiveUtil.packKey, not with the shift expression
     * used in cacheSprite. Returns null when nothing is cached under that key. The cast assumes
     * every value in spriteCache is a MapIcon.
     */
    static MapIcon getCachedSprite(int x, int y, int plane) {
        long key = ArchiveUtil.packKey(x, y, plane, 2016805074);
        return (MapIcon) spriteCache.get(key);
    }
    /**
     * Same lookup as getCachedSprite, passing a different constant to ArchiveUtil.packKey.
     */
    static MapIcon getCachedSpriteB(int x, int y, int plane) {
        long key = ArchiveUtil.packKey(x, y, plane, 827239108);
        return (MapIcon) spriteCache.get(key);
    }
    /**
     * Same lookup again, with a third constant for ArchiveUtil.packKey.
     */
    static MapIcon getCachedSpriteC(int x, int y, int plane) {
        long key = ArchiveUtil.packKey(x, y, plane, -1930885616);
        return (MapIcon) spriteCache.get(key);
    }

    /**
     * Draws only the entity's text label, centred horizontally on x at vertical position y. It
     * returns without drawing when the entity has no label or when the label's font is not ready
     * at this scale.
     */
    public static void drawIcon(MapRegion mapRegion, Entity entity, MapElementDefinition definition, int x, int y, float scale) {
        if (mapRegion == null) {
            mapRegion.drawIconLabelB(entity, x, x, scale);
        }
        LabelMetrics label = entity.getLabel(-2018867892);
        if (label == null) {
            return;
        }

        FontKey fontKey = label.fontKey;
        // FontKey.isReady decides from the current scale whether this font may be drawn. When it
        // returns false, the label is skipped for this draw.
        if (!FontKey.isReady(fontKey, scale, (byte) 31)) {
            return;
        }

        // createLabel builds a label only when fontMap held a font for its key, so this lookup
        // finds it as long as the map has not changed since the label was built.
        TextFont font = (TextFont) mapRegion.fontMap.get(fontKey);

        // Centres the text on x by subtracting half the label width, so a width of 40 starts the
        // text at x - 20.
        int textX = x - (-951665473 * label.width) / 2;
        // The label's own width and height bound the text. The colour is a value read from
        // definition.scale with the alpha byte forced to 0xff, and half the font's line height is
        // passed as the final argument.
        font.drawText(label.text, textX, y, -951665473 * label.width, 30964813 * label.height, definition.scale * 2117375089 | 0xff000000, 0, 1, 0, font.lineHeight / 2);
    }

    /**
     * Draws the element's sprite anchored at (x, y) using the two offset methods. With a sprite 16
     * wide and 10 high, element type 1 and icon type 0, it is drawn from (x - 8, y - 5), that is,
     * centred on the point.
     */
    public static void drawSpriteAt(MapRegion mapRegion, MapElementDefinition definition, int x, int y) {
        if (mapRegion == null) {
            mapRegion.drawWallEdgeB(x, x, x, x);
        }
        // resolveIcon may return null, in which case nothing is drawn.
        MapIcon iconSprite = definition.resolveIcon(false, -1347875715);
        if (iconSprite != null) {
            // The offsets are computed from the sprite's own width and height, so sprites of
            // different sizes share the same anchor rule.
            int xOffset = mapRegion.getHorizontalOffset(iconSprite, definition.elementType, 460354000);
            int yOffset = mapRegion.getVerticalOffset(iconSprite, definition.iconType, 1793967238);
            iconSprite.drawAt(xOffset + x, y + yOffset);
        }
    }

    /**
     * Switches the area to single-region mode. It clears the dynamic icons, replaces any earlier
     * region with the new one, and appends the matching list icons to objects. Chunks already
     * collected stay in the list but are ignored while region is non-null. No tile data is loaded
     * here; a load method must run before icons from tile data appear.
     */
    void setRegion(SingleRegion region, List icons) {
        this.iconsByPosition.clear();
        this.region = region;
        this.addIconsFromList(icons,1311627178);
    }

    /**
     * Same steps as setRegion; only the constant passed to addIconsFromList differs.
     */
    void setRegionB(SingleRegion region, List icons) {
        this.iconsByPosition.clear();
        this.region = region;
        this.addIconsFromList(icons,1712151477);
    }


    /**
     * Collects the chunks of chunkSet whose region coordinates equal this area's, appends them to
     * chunks, then copies the matching list icons. HashSet iteration has no defined order, so the
     * order of chunks, and with it the paint order, can vary between runs. pSeq 999011256 makes
     * the call throw once the set is non-empty.
     */
    void loadChunks(HashSet chunkSet, List icons, int pSeq) {
        try {
            this.iconsByPosition.clear();
            Iterator iterator = chunkSet.iterator();

            while (iterator.hasNext()) {
                if (pSeq == 999011256) {
                    throw new IllegalStateException();
                }
                ChunkRegion chunk = (ChunkRegion) iterator.next();
                // Both region coordinates must match. A chunk from a neighbouring area fails one
                // of the two tests and is left out.
                if (chunk.getRegionX(-433146419) == this.baseX * 1394367255) {
                    if (pSeq == 999011256) {
                        throw new IllegalStateException();
                    }
                    if (chunk.getRegionY((byte) 1) == baseY * -782690463) {
                        chunks.add(chunk);
                    }
                }
            }

            // Runs after the chunk scan, but it uses only baseX and baseY, so the order does not
            // change which icons are added.
            this.addIconsFromList(icons, 1175900928);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ay(" + ')');
        }
    }
    /**
     * Same steps as setRegion.
     */
    void setRegionAndLoad2(SingleRegion region, List icons) {
        this.iconsByPosition.clear();
        this.region = region;
        this.addIconsFromList(icons,1342138540);
    }

    /**
     * Loads tile data for the area and fills iconsByPosition, returning true only when every
     * needed piece is loaded. With a region, it loads that region and scans all 64-by-64 tiles
     * once the region is loaded. With chunks, it loads each one and scans only after all report
     * loaded. Any pSeq other than 270388781 throws once region is set, or once all chunks are
     * loaded.
     */
    boolean loadRegionData(ObjectPool pool, int pSeq) {
        try {
            // Cleared before anything is loaded, so a false return leaves no icons from an earlier
            // load behind.
            this.iconsByPosition.clear();
            if (null != this.region) {
                if (pSeq != 270388781) {
                    throw new IllegalStateException();
                }
                // RegionBase.load is called on every attempt; isLoaded then reports whether the
                // data is ready yet.
                RegionBase.load(this.region, pool, (byte) -101);
                if (this.region.isLoaded((byte) -83)) {
                    if (pSeq != 270388781) {
                        throw new IllegalStateException();
                    }
                    // A whole region is scanned from local tile 0,0 over 64 by 64 tiles.
                    this.loadObjectsInArea(0, 0, 64, 64, this.region, (short) 8298);
                    return true;
                }
                return false;
            }
            boolean loaded = true;
            // Every chunk gets a load call even after an earlier one reports not loaded. With an
            // empty chunk list, loaded stays true and nothing is scanned.
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) this.chunks) {
                RegionBase.load(chunk, pool, (byte) -107);
                loaded &= chunk.isLoaded((byte) -36);
            }

            if (loaded) {
                if (pSeq != 270388781) {
                    throw new IllegalStateException();
                }

                for (ChunkRegion chunk : (LinkedList<ChunkRegion>) this.chunks) {
                    // Each chunk covers eight tiles per side, starting at eight times its getX and
                    // getY values. A chunk with getX 3 and getY 5 is scanned over x 24 to 31 and y
                    // 40 to 47.
                    this.loadObjectsInArea(chunk.getX((byte) 101) * 8, chunk.getY(-1558216141) * 8, 8, 8, chunk, (short) 9651);
                }
            }

            return loaded;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ai(" + ')');
        }
    }

    /**
     * Scans a rectangle of local tiles, from startX up to startX + width - 1 and likewise for y,
     * and adds at most one icon per tile through addLocObject. Each object's definition is loaded
     * through ObjectDefinitionLoader. pSeq must be above 255, or the scan throws at its first
     * step. A width or height of zero scans nothing.
     */
    void loadObjectsInArea(int startX, int startY, int width, int height, RegionBase data, short pSeq) {
        try {
            for (int x = startX; x < width + startX; ++x) {
                if (pSeq <= 255) {
                    throw new IllegalStateException();
                }

                for (int y = startY; y < height + startY; ++y) {
                    if (pSeq <= 255) {
                        throw new IllegalStateException();
                    }

                    // Planes are scanned from 0 upward. break planes stops at the first definition
                    // that isVisibleObject accepts, so each tile gives at most one icon,
                    // taken from its lowest qualifying plane.
                    planes:
                    for (int plane = 0; plane < -1458552655 * data.planes; ++plane) {
                        if (pSeq <= 255) {
                            throw new IllegalStateException();
                        }

                        // Tile objects are indexed by plane, then x, then y, using the same local
                        // coordinates as the scan. A null or empty array means there are no
                        // objects on that plane.
                        LocObject[] locs = data.objects[plane][x][y];
                        if (locs != null) {
                            if (pSeq <= 255) {
                                throw new IllegalStateException();
                            }

                            if (locs.length != 0) {
                                for (int i = 0; i < locs.length; i++) {
                                    // Objects are tried in array order, so on a tile with two icon
                                    // objects the earlier one wins.
                                    ObjectDefinition definition = ObjectDefinitionLoader.load(-1660787691 * locs[i].objectId, -412318054);
                                    if (isVisibleObject(definition)) {
                                        this.addLocObject(definition, plane, x, y, data, -1546859712);
                                        break planes;
                                    }
                                }
                                // Reached when no object on this plane qualified; the scan moves
                                // on to the next plane.
                                continue;
                            }
                            if (pSeq <= 255) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.al(" + ')');
        }
    }

    /**
     * Builds the icon entity for one accepted object. position adds the local x and y to values
     * derived from baseX and baseY; origin is built from the source region's or chunk's fields.
     * Only entities whose map element is visible end up in iconsByPosition. Returns without
     * adding anything when pSeq is -550724893.
     */
    void addLocObject(ObjectDefinition definition, int plane, int x, int y, RegionBase data, int pSeq) {
        try {
            Coord position = new Coord(plane, this.baseX * -954808896 + x, this.baseY * 1447417920 + y);
            Object o = null;
            Coord origin;
            if (null != this.region) {
                if (pSeq == -550724893) {
                    return;
                }

                origin = new Coord(plane + this.region.originPlane * 375512237,
                        x + this.region.originX * -1427798208,
                        y + this.region.originY * 238120896);
            } else {
                // In chunk mode, data must be a ChunkRegion. Any other RegionBase fails this cast,
                // and the ClassCastException leaves wrapped by the catch below.
                ChunkRegion chunk = (ChunkRegion) data;
                // Unlike the single-region case, eight times ChunkRegion.getLevel is added to x
                // and eight times chunk.getPlane to y. This is the same multiple of 8 used for
                // chunk tile ranges.
                origin = new Coord(chunk.originPlane * 375512237 + plane,
                        x + -1427798208 * chunk.originX + ChunkRegion.getLevel(chunk, -1483531567) * 8,
                        y + chunk.originY * 238120896 + chunk.getPlane(1139430377) * 8);
            }

            Entity entity;
            // Objects with a multiModelIds list become AnimatedMapObject entities, given this
            // region and the definition's animation id. All others become MapIconEntity, built
            // from the element found through mapIconId and a label from createLabel, which may be
            // null.
            if (definition.multiModelIds != null) {
                if (pSeq == -550724893) {
                    return;
                }
                entity = new AnimatedMapObject(origin, position, 1263099805 * definition.animationId, this);
            } else {
                MapElementDefinition element = MapElementDefinition.lookup(definition.mapIconId * -610747083);
                entity = new MapIconEntity(origin, position, 917990275 * element.index, this.createLabel(element, 1965460885));
            }

            // Visibility is checked on the element of the finished entity. An entity whose element
            // is not visible is built and then dropped.
            if (MapElementDefinition.lookup(entity.getDefinitionId(1637596310)).visible) {
                if (pSeq == -550724893) {
                    return;
                }
                // The key carries plane 0 and the local tile, so layoutIcons can place the icon
                // from the key alone. A later object on the same local tile would replace this
                // one.
                this.iconsByPosition.put(new Coord(0, x, y), entity);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.as(" + ')');
        }
    }

    /**
     * Same steps as addLocObject, without the pSeq early returns and without the exception
     * wrapping. The entity goes into iconsByPosition whenever its element is visible.
     */
    void addIcon(ObjectDefinition definition, int plane, int x, int y, RegionBase data) {
        Coord position = new Coord(plane, this.baseX * -954808896 + x, this.baseY * 1447417920 + y);
        Object o = null;
        Coord origin;
        if (null != this.region) {
            origin = new Coord(plane + this.region.originPlane * 375512237,
                    x + this.region.originX * -1427798208,
                    y + this.region.originY * 238120896);
        } else {
            // Same ChunkRegion cast as addLocObject. It holds only when region is null and data
            // comes from chunks.
            ChunkRegion chunk = (ChunkRegion) data;
            origin = new Coord(chunk.originPlane * 375512237 + plane,
                    x + -1427798208 * chunk.originX + ChunkRegion.getLevel(chunk, -2129418119) * 8,
                    y + chunk.originY * 238120896 + chunk.getPlane(1238260800) * 8);
        }

        Entity entity;
        if (definition.multiModelIds != null) {
            entity = new AnimatedMapObject(origin, position, 1263099805 * definition.animationId, this);
        } else {
            MapElementDefinition element = MapElementDefinition.lookup(definition.mapIconId * -610747083);
            entity = new MapIconEntity(origin, position, 917990275 * element.index, this.createLabel(element, 957433948));
        }

        if (MapElementDefinition.lookup(entity.getDefinitionId(407099542)).visible) {
            this.iconsByPosition.put(new Coord(0, x, y), entity);
        }
    }

    /**
     * Same tile scan as loadObjectsInArea, without the pSeq checks or exception wrapping. The
     * constant it passes to addLocObject is not the one that makes that method return early, so
     * every qualifying tile adds an icon.
     */
    void addObjects(int startX, int startY, int width, int height, RegionBase data) {
        for (int x = startX; x < width + startX; ++x) {
            for (int y = startY; y < height + startY; ++y) {
                planes:
                for (int plane = 0; plane < data.planes * -1458552655; ++plane) {
                    LocObject[] locs = data.objects[plane][x][y];
                    if (locs != null && locs.length != 0) {
                        for (int i = 0; i < locs.length; i++) {
                            ObjectDefinition definition = ObjectDefinitionLoader.load(-1660787691 * locs[i].objectId, -843597852);
                            if (isVisibleObject(definition)) {
                                this.addLocObject(definition, plane, x, y, data, 195014149);
                                break planes;
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Paints every chunk in two passes: ground and upper overlays for all chunks first, then walls
     * and scene sprites. A scene sprite for an object several tiles tall is placed above its own
     * tile, so painting all ground first keeps later ground from covering it.
     */
    public static void renderRegion(MapRegion mapRegion, KeyMapper painter, MapIcon[] sceneSprites, Shading shading)  {
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
            // Tile x runs from eight times getX to seven past it, with getX called again on each
            // test. getX 2 covers x 16 to 23.
            for (int x = chunk.getX((byte) 85) * 8; x < chunk.getX((byte) 65) * 8 + 8; ++x) {
                for (int y = chunk.getY(-1605678916) * 8; y < chunk.getY(-2052883996) * 8 + 8; ++y) {
                    // Plane-0 ground goes down before upper-plane overlays, so those overlays land
                    // on top of it.
                    mapRegion.drawUnderlayB(x, y, chunk, painter, shading, (byte) 5);
                    mapRegion.drawUnderlay(x, y, chunk, painter, -1042657507);
                }
            }
        }
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
            for (int x = chunk.getX((byte) 65) * 8; x < chunk.getX((byte) 30) * 8 + 8; ++x) {
                for (int y = chunk.getY(-720739461) * 8; y < chunk.getY(1865638103) * 8 + 8; ++y) {
                    mapRegion.drawCell(x, y, chunk, painter, sceneSprites, 504468335);
                }
            }
        }
    }

    /**
     * Paints overlays from planes 1 and up for one tile; plane 0 is handled by drawUnderlayB.
     * Overlay ids are stored one higher, so a stored 0 means none and a stored 5 paints overlay 4.
     * Type 0 fills the whole tile with the overlay colour. Other types go to painter.drawQuad with
     * the type, the rotation and 0 as the colour under the shape. pSeq must be -1042657507
     * whenever data has more than one plane.
     */
    void drawUnderlay(int x, int y, RegionBase data, KeyMapper painter, int pSeq) {
        try {
            for (int plane = 1; plane < -1458552655 * data.planes; ++plane) {
                if (pSeq != -1042657507) {
                    throw new IllegalStateException();
                }
                int overlay = data.overlayIds[plane][x][y] - 1;
                if (overlay > -1) {
                    // ColorLookup.colorFor is given defaultColor alongside the overlay id.
                    int color = ColorLookup.colorFor(overlay, 277158727 * defaultColor, -980853444);
                    if (0 == data.overlayTypes[plane][x][y]) {
                        if (pSeq != -1042657507) {
                            throw new IllegalStateException();
                        }
                        // Screen y is (63 - y) tiles down. With a 4-pixel tile edge, tile y 0
                        // starts at pixel 252 and tile y 63 at pixel 0, putting higher y nearer
                        // the top.
                        Rasterizer.fillRect(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1426857859 * zoom, 1426857859 * zoom, color);
                    } else {
                        painter.drawQuad(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), 0, color, 1426857859 * zoom, zoom * 1426857859, data.overlayTypes[plane][x][y], data.overlayRotations[plane][x][y], 907138705);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ae(" + ')');
        }
    }

    /**
     * Paints a single-region area in the same two passes as renderRegion, over local tiles 0 to 63
     * on both axes. pSeq 1888325953 throws during the ground pass and returns during the feature
     * pass; the values passed from the update methods avoid it.
     */
    public static void drawFullRegion(MapRegion mapRegion, KeyMapper painter, MapIcon[] sceneSprites, Shading shading, int pSeq) {
        if (mapRegion == null) {
            mapRegion.renderAllCellsB(painter, sceneSprites, shading, pSeq);
            return;
        }
        try {
            for (int x = 0; x < 64; ++x) {
                if (pSeq == 1888325953) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < 64; ++y) {
                    if (pSeq == 1888325953) {
                        throw new IllegalStateException();
                    }

                    // Both passes read mapRegion.region, so this path needs region to be non-null.
                    // The update methods choose renderTiles for chunk mode instead.
                    mapRegion.drawUnderlayB(x, y, mapRegion.region, painter, shading, (byte) 60);
                    mapRegion.drawUnderlay(x, y, mapRegion.region, painter, -1042657507);
                }
            }

            for (int x = 0; x < 64; ++x) {
                if (pSeq == 1888325953) {
                    return;
                }

                for (int y = 0; y < 64; ++y) {
                    mapRegion.drawCell(x, y, mapRegion.region, painter, sceneSprites, 537126633);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.aa(" + ')');
        }
    }

    /**
     * Draws the walls of one tile, then its scene sprites, so sprites cover wall lines where they
     * overlap. pSeq is not checked; fixed values are passed to both helpers.
     */
    void drawCell(int x, int y, RegionBase data, KeyMapper painter, MapIcon[] sceneSprites, int pSeq) {

        try {
            drawWalls(x, y, data, -2051793693);
            drawSprites(x, y, data, sceneSprites, 115482248);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ar(" + ')');
        }
    }

    /**
     * Paints the area into a new sprite at zoomLevel and stores it, unless there is no tile source
     * or a sprite is already cached. While tile data or the map pool entry is not ready, it
     * returns early without painting, so a later call repeats the attempt. After painting, the
     * tile data is reset through resetAllRegionsStatic.
     */
    void updateRegion(int zoomLevel, KeyMapper painter, MapIcon[] sceneSprites, ObjectPool objectPool, ObjectPool mapPool, double scale)  {
        try {
            // zoom is set before the early returns, so even a call that paints nothing changes the
            // scale used by drawTile and the painters.
            this.zoom = 1564698411 * zoomLevel;
            // Neither source is set. This check also keeps chunks.getFirst below from failing on
            // an empty list.
            if (null == this.region && chunks.isEmpty()) {
                return;
            }
            // A cached sprite for this area and zoomLevel means there is nothing to paint.
            if (getCachedSprite(1394367255 * this.baseX, baseY * -782690463, zoomLevel) != null) {
                return;
            }

            if (MapScale.get() != scale) {
                MapScale.set(scale);
            }

            // loadRegionData runs on every call that gets this far, refilling iconsByPosition,
            // even when the map pool turns out not to be ready.
            boolean ready = true & this.loadRegionData(objectPool, 270388781);
            int regionId;
            // The map pool is keyed by one region id, taken from the region or, in chunk mode,
            // from the first chunk only.
            if (null != this.region) {
                regionId = 662392271 * this.region.regionId;
            } else {
                regionId = ((RegionBase) this.chunks.getFirst()).regionId * 662392271;
            }

            // The non-short-circuit & calls ObjectPool.isReadyFor even when the tile data is not
            // ready. Painting needs both to be true.
            if (!(ready & ObjectPool.isReadyFor(mapPool, regionId, 1266665187))) {
                return;
            }
            byte[] bytes = mapPool.getBytes(regionId, 1216940591);
            Shading shading;
            // A missing pool entry and bytes that decode to no icon both fall back to a default
            // Shading. Otherwise the decoded icon's pixels feed the Shading that getTileColor
            // reads.
            if (bytes == null) {
                shading = new Shading();
            } else {
                MapIcon decoded = FontKey.decodeIcon(bytes, (byte) 0);
                if (null == decoded) {
                    shading = new Shading();
                } else {
                    shading = new Shading(decoded.pixels);
                }
            }

            // The sprite is square and sized from zoom, and prepare is called on it before any
            // painting call.
            MapIcon sprite = new MapIcon(zoom * 1124589760, 1124589760 * zoom);
            sprite.prepare();

            // Single-region areas use drawFullRegion and chunk areas use renderTiles. Both receive
            // pSeq values outside their throwing ranges.
            if (null != this.region) {
                drawFullRegion(this, painter, sceneSprites, shading, 1461082179);
            } else {
                renderTiles(this, painter, sceneSprites, shading, -1948086679);
            }

            // The sprite is stored before the reset. The reset releases the region data the sprite
            // was drawn from, and a later call that finds the sprite through getCachedSprite
            // returns early without needing that data.
            MapIconStore.store(sprite, 1394367255 * this.baseX, baseY * -782690463, zoom * 1426857859, 1435769506);
            resetAllRegionsStatic(this, 911144675);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ag(" + ')');
        }
    }

    /**
     * Calls reset on the region or on every chunk, leaving the chunks list, iconsByPosition and
     * objects in place. pSeq must be above 151140176, or the call throws when there is something
     * to reset.
     */
    void resetAllRegions(int pSeq) {
        try {
            if (null != this.region) {
                if (pSeq <= 151140176) {
                    throw new IllegalStateException();
                }
                this.region.reset(1589623987);
            } else {
                Iterator iterator = this.chunks.iterator();

                while (iterator.hasNext()) {
                    if (pSeq <= 151140176) {
                        throw new IllegalStateException();
                    }
                    ((ChunkRegion) iterator.next()).reset(1589623987);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.av(" + ')');
        }
    }

    /**
     * Static form of resetAllRegions with the same pSeq rule. updateRegion and its variants call
     * it once the sprite is stored.
     */
    public static void resetAllRegionsStatic(MapRegion mapRegion, int pSeq) {
        if (mapRegion == null) {
            mapRegion.resetAllRegions(pSeq);
            return;
        }
        try {
            if (null != mapRegion.region) {
                if (pSeq <= 151140176) {
                    throw new IllegalStateException();
                }

                mapRegion.region.reset(1589623987);
            } else {
                Iterator iterator = mapRegion.chunks.iterator();

                while (iterator.hasNext()) {
                    if (pSeq <= 151140176) {
                        throw new IllegalStateException();
                    }

                    ((ChunkRegion) iterator.next()).reset(1589623987);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.av(" + ')');
        }
    }

    /**
     * Same steps as loadRegionData, without the pSeq rule or exception wrapping. It loads the
     * region or every chunk, scans for icons only when all are loaded, and returns whether they
     * were.
     */
    public static boolean loadFromQueue(MapRegion mapRegion, ObjectPool pool) {

        mapRegion.iconsByPosition.clear();
        if (null != mapRegion.region) {
            RegionBase.load(mapRegion.region, pool, (byte) -39);
            if (mapRegion.region.isLoaded((byte) -61)) {
                mapRegion.loadObjectsInArea(0, 0, 64, 64, mapRegion.region, (short) 16564);
                return true;
            }
            return false;
        }
        boolean loaded = true;
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
            RegionBase.load(chunk, pool, (byte) -74);
            loaded &= chunk.isLoaded((byte) -100);
        }

        if (loaded) {
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
                mapRegion.loadObjectsInArea(chunk.getX((byte) 27) * 8, chunk.getY(-1181172819) * 8, 8, 8, chunk, (short) 12387);
            }
        }

        return loaded;
    }

    /**
     * Same two-pass chunk paint as renderRegion.
     */
    public static void renderAllRegions(MapRegion mapRegion, KeyMapper painter, MapIcon[] sceneSprites, Shading shading)  {
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
            for (int x = chunk.getX((byte) 70) * 8; x < chunk.getX((byte) 75) * 8 + 8; ++x) {
                for (int y = chunk.getY(1673847793) * 8; y < chunk.getY(-982195524) * 8 + 8; ++y) {
                    mapRegion.drawUnderlayB(x, y, chunk, painter, shading, (byte) -71);
                    mapRegion.drawUnderlay(x, y, chunk, painter, -1042657507);
                }
            }
        }
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
            for (int x = chunk.getX((byte) 12) * 8; x < chunk.getX((byte) 40) * 8 + 8; ++x) {
                for (int y = chunk.getY(1955727803) * 8; y < chunk.getY(941359292) * 8 + 8; ++y) {
                    mapRegion.drawCell(x, y, chunk, painter, sceneSprites, 772589888);
                }
            }
        }
    }

    /**
     * Same steps as updateRegion, without the exception wrapping. A RuntimeException raised
     * directly in this method is not wrapped here.
     */
    void updateRegionB(int zoomLevel, KeyMapper painter, MapIcon[] sceneSprites, ObjectPool objectPool, ObjectPool mapPool, double scale)  {
        this.zoom = 1564698411 * zoomLevel;
        if (null == this.region && chunks.isEmpty()) {
            return;
        }
        if (getCachedSprite(1394367255 * this.baseX, baseY * -782690463, zoomLevel) != null) {
            return;
        }

        if (MapScale.get() != scale) {
            MapScale.set(scale);
        }

        boolean ready = true & this.loadRegionData(objectPool, 270388781);
        int regionId;
        if (null != this.region) {
            regionId = 662392271 * this.region.regionId;
        } else {
            regionId = ((RegionBase) this.chunks.getFirst()).regionId * 662392271;
        }

        if (!(ready & ObjectPool.isReadyFor(mapPool, regionId, 1266665187))) {
            return;
        }
        byte[] bytes = mapPool.getBytes(regionId, 1216940591);
        Shading shading;
        if (bytes == null) {
            shading = new Shading();
        } else {
            MapIcon decoded = FontKey.decodeIcon(bytes, (byte) 0);
            if (null == decoded) {
                shading = new Shading();
            } else {
                shading = new Shading(decoded.pixels);
            }
        }

        MapIcon sprite = new MapIcon(zoom * 1124589760, 1124589760 * zoom);
        sprite.prepare();

        if (null != this.region) {
            drawFullRegion(this, painter, sceneSprites, shading, 23581914);
        } else {
            renderTiles(this, painter, sceneSprites, shading, -1027368348);
        }

        MapIconStore.store(sprite, 1394367255 * this.baseX, baseY * -782690463, zoom * 1426857859, 1958265889);
        resetAllRegionsStatic(this, 1741166101);
    }

    /**
     * Static form of addIcon. It builds the entity for mapRegion and stores it in iconsByPosition
     * when its element is visible. In chunk mode, data must be a ChunkRegion.
     */
    public static void addIconStatic(MapRegion mapRegion, ObjectDefinition definition, int plane, int x, int y, RegionBase data) {
        Coord position = new Coord(plane, mapRegion.baseX * -954808896 + x, mapRegion.baseY * 1447417920 + y);
        Object o = null;
        Coord origin;
        if (null != mapRegion.region) {
            origin = new Coord(plane + mapRegion.region.originPlane * 375512237,
                    x + mapRegion.region.originX * -1427798208,
                    y + mapRegion.region.originY * 238120896);
        } else {
            ChunkRegion chunk = (ChunkRegion) data;
            origin = new Coord(chunk.originPlane * 375512237 + plane,
                    x + -1427798208 * chunk.originX + ChunkRegion.getLevel(chunk, -890350113) * 8,
                    y + chunk.originY * 238120896 + chunk.getPlane(2142869265) * 8);
        }

        Entity entity;
        if (definition.multiModelIds != null) {
            entity = new AnimatedMapObject(origin, position, 1263099805 * definition.animationId, mapRegion);
        } else {
            MapElementDefinition element = MapElementDefinition.lookup(definition.mapIconId * -610747083);
            entity = new MapIconEntity(origin, position, 917990275 * element.index, mapRegion.createLabel(element, 1653489651));
        }

        if (MapElementDefinition.lookup(entity.getDefinitionId(991766387)).visible) {
            mapRegion.iconsByPosition.put(new Coord(0, x, y), entity);
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this region's icons
     * directly.
     */
    public HashMap getIconsByPosition() {
        return this.iconsByPosition;
    }

    /**
     * Same steps as loadFromQueue; loadChunkIcons forwards here.
     */
    public static boolean loadFromQueueB(MapRegion mapRegion, ObjectPool pool) {

        mapRegion.iconsByPosition.clear();
        if (null != mapRegion.region) {
            RegionBase.load(mapRegion.region, pool, (byte) -99);
            if (mapRegion.region.isLoaded((byte) -58)) {
                mapRegion.loadObjectsInArea(0, 0, 64, 64, mapRegion.region, (short) 27164);
                return true;
            }
            return false;
        }
        boolean loaded = true;
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
            RegionBase.load(chunk, pool, (byte) -11);
            loaded &= chunk.isLoaded((byte) -118);
        }

        if (loaded) {
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) mapRegion.chunks) {
                mapRegion.loadObjectsInArea(chunk.getX((byte) 84) * 8, chunk.getY(-1909940553) * 8, 8, 8, chunk, (short) 24344);
            }
        }

        return loaded;
    }

    /**
     * Advances every AnimatedMapObject among the tile-data icons. Entities in objects are
     * MapIconEntity copies and are not ticked.
     */
    void stepAnimations() {
        for (Entity entity : (Collection<Entity>) iconsByPosition.values()) {
            if (entity instanceof AnimatedMapObject) {
                AnimatedMapObject.tick((AnimatedMapObject) entity, 1620462927);
            }
        }
    }

    /**
     * Draws a blinking marker for each visible list icon whose element index is in selected. The
     * marker goes at the screen position stored by the last layout pass, so a layout method must
     * run first for the markers to line up. Entities in iconsByPosition are not checked here.
     */
    public static void highlightObjects(MapRegion mapRegion, HashSet selected, int cycle, int period) {
        if (mapRegion == null) {
            mapRegion.stepAnimations();
        }
        for (Entity entity : (List<Entity>) mapRegion.objects) {
            if (!entity.isVisible(1178602683)) {
                continue;
            }
            MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(402725132));
            // selected holds element indexes, compared after autoboxing the int from
            // getIndexStatic. A null element is skipped.
            if (null != element && selected.contains(MapElementDefinition.getIndexStatic(element, 323712482))) {
                mapRegion.drawBlinkingIcon(element, -872342089 * entity.screenX, entity.screenY * -2052068051, cycle, period, (byte) 113);
            }
        }
    }

    /**
     * Chunk-mode paint with the same two passes as renderRegion. pSeq must be below -474540583, or
     * the call throws as soon as it meets a chunk.
     */
    public static void renderTiles(MapRegion mapRegion, KeyMapper painter, MapIcon[] sceneSprites, Shading shading, int pSeq)  {
        if (mapRegion == null) {
            mapRegion.renderAllCells(painter, sceneSprites, shading, pSeq);
        }
        try {
            Iterator iterator = mapRegion.chunks.iterator();

            while (iterator.hasNext()) {
                if (pSeq >= -474540583) {
                    throw new IllegalStateException();
                }
                ChunkRegion chunk = (ChunkRegion) iterator.next();

                for (int x = chunk.getX((byte) 54) * 8; x < chunk.getX((byte) 15) * 8 + 8; ++x) {
                    for (int y = chunk.getY(676434668) * 8; y < chunk.getY(305017469) * 8 + 8; ++y) {
                        mapRegion.drawUnderlayB(x, y, chunk, painter, shading, (byte) -69);
                        mapRegion.drawUnderlay(x, y, chunk, painter, -1042657507);
                    }
                }
            }

            Iterator secondPass = mapRegion.chunks.iterator();
            while (secondPass.hasNext()) {
                if (pSeq >= -474540583) {
                    throw new IllegalStateException();
                }
                ChunkRegion chunk = (ChunkRegion) secondPass.next();

                for (int x = chunk.getX((byte) 17) * 8; x < chunk.getX((byte) 16) * 8 + 8; ++x) {
                    for (int y = chunk.getY(-887465937) * 8; y < chunk.getY(1467547140) * 8 + 8; ++y) {
                        if (pSeq >= -474540583) {
                            throw new IllegalStateException();
                        }
                        mapRegion.drawCell(x, y, chunk, painter, sceneSprites, -1750253897);
                    }
                }
            }
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.az(" + ')');
        }
    }

    /**
     * Same upper-plane overlay paint as drawUnderlay, reading zoom and defaultColor from
     * mapRegion.
     */
    public static void drawTileLayers(MapRegion mapRegion, int x, int y, RegionBase data, KeyMapper painter) {
        if (mapRegion == null) {
            mapRegion.releaseRegionData();
        }
        for (int plane = 1; plane < -1458552655 * data.planes; ++plane) {
            int overlay = data.overlayIds[plane][x][y] - 1;
            if (overlay > -1) {
                int color = ColorLookup.colorFor(overlay, 277158727 * mapRegion.defaultColor, -980853444);
                if (0 == data.overlayTypes[plane][x][y]) {
                    Rasterizer.fillRect(mapRegion.zoom * 1426857859 * x, (63 - y) * (mapRegion.zoom * 1426857859), 1426857859 * mapRegion.zoom, 1426857859 * mapRegion.zoom, color);
                } else {
                    painter.drawQuad(x * (1426857859 * mapRegion.zoom), mapRegion.zoom * 1426857859 * (63 - y), 0, color, 1426857859 * mapRegion.zoom, mapRegion.zoom * 1426857859, data.overlayTypes[plane][x][y], data.overlayRotations[plane][x][y], -917717137);
                }
            }
        }
    }

    /**
     * Same steps as updateRegionB.
     */
    void updateRegionQuiet(int zoomLevel, KeyMapper painter, MapIcon[] sceneSprites, ObjectPool objectPool, ObjectPool mapPool, double scale)  {
        this.zoom = 1564698411 * zoomLevel;
        if (null == this.region && chunks.isEmpty()) {
            return;
        }
        if (getCachedSprite(1394367255 * this.baseX, baseY * -782690463, zoomLevel) != null) {
            return;
        }

        if (MapScale.get() != scale) {
            MapScale.set(scale);
        }

        boolean ready = true & this.loadRegionData(objectPool, 270388781);

        int regionId;
        if (null != this.region) {
            regionId = 662392271 * this.region.regionId;
        } else {
            regionId = ((RegionBase) this.chunks.getFirst()).regionId * 662392271;
        }

        if (!(ready & ObjectPool.isReadyFor(mapPool, regionId, 1266665187))) {
            return;
        }
        byte[] bytes = mapPool.getBytes(regionId, 1216940591);

        Shading shading;
        if (bytes == null) {
            shading = new Shading();
        } else {
            MapIcon decoded = FontKey.decodeIcon(bytes, (byte) 0);
            if (null == decoded) {
                shading = new Shading();
            } else {
                shading = new Shading(decoded.pixels);
            }
        }
        MapIcon sprite = new MapIcon(zoom * 1124589760, 1124589760 * zoom);
        sprite.prepare();
        if (null != this.region) {
            drawFullRegion(this, painter, sceneSprites, shading, 1627224332);
        } else {
            renderTiles(this, painter, sceneSprites, shading, -1859720297);
        }

        MapIconStore.store(sprite, 1394367255 * this.baseX, -782690463 * this.baseY, zoom * 1426857859, 1596810102);
        resetAllRegionsStatic(this, 292140430);
    }

    /**
     * Same steps as setRegion.
     */
    void setRegionAndLoad(SingleRegion region, List icons) {
        this.iconsByPosition.clear();
        this.region = region;
        this.addIconsFromList(icons, 1165413012);
    }

    /**
     * Same filtering as loadChunks, without the pSeq rule. Only chunks whose region x and y both
     * equal this area's are appended, then the list icons are copied.
     */
    void loadChunksFromSet(HashSet chunkSet, List icons) {
        this.iconsByPosition.clear();
        for (ChunkRegion chunk : (HashSet<ChunkRegion>) chunkSet) {
            if (chunk.getRegionX(-433146419) == this.baseX * 1394367255 && chunk.getRegionY((byte) 1) == baseY * -782690463) {
                chunks.add(chunk);
            }
        }

        this.addIconsFromList(icons, 1333604768);
    }

    /**
     * Places each tile-data icon at its screen position and draws those whose element index is not
     * in hidden. scale is pixels per tile, size / 64. With size 256 at (0, 0), the icon keyed at
     * tile 10, 20 gets scale 4 and half 2, so screenX = 40 - 2 = 38 and screenY = 256 - 80 - 2 =
     * 174. pSeq must be above 142, or the call stops at the first entry.
     */
    void layoutIcons(int x, int y, HashSet hidden, int size, short pSeq) {
        try {
            float scale = size / 64.0F;
            float half = scale / 2.0F;
            Iterator iterator = iconsByPosition.entrySet().iterator();

            while (iterator.hasNext()) {
                if (pSeq <= 142) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry) iterator.next();
                Coord key = (Coord) entry.getKey();
                int screenX = (int) (x + -57120625 * key.x * scale - half);
                int screenY = (int) (y + size - scale * (993901363 * key.y) - half);
                Entity entity = (Entity) entry.getValue();
                if (null != entity) {
                    if (pSeq <= 142) {
                        return;
                    }

                    if (entity.isVisible(1178602683)) {
                        if (pSeq <= 142) {
                            throw new IllegalStateException();
                        }

                        // Screen positions are stored on the entity before the hidden test, so
                        // hidden icons keep an up-to-date position even though they are not drawn.
                        entity.screenX = screenX * 852054023;
                        entity.screenY = screenY * 1857415845;
                        // hidden is tested with the element index from getIndexStatic, whereas the
                        // objects-list layouts test the raw definition id.
                        if (!hidden.contains(MapElementDefinition.getIndexStatic(MapElementDefinition.lookup(entity.getDefinitionId(1465913514)), 674118689))) {
                            if (pSeq <= 142) {
                                return;
                            }

                            placeIcon(entity, screenX, screenY, scale, 629654112);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ap(" + ')');
        }
    }

    /**
     * Places and draws the visible list icons in objects. The tile within the area is the world
     * coordinate modulo 64, so world x 3205 gives tile 5 and, with scale 4 and x 0, screen x 20.
     * The y tile is flipped with 63 - tileY before scaling. Icons whose definition id is in hidden
     * get their new position but are not drawn.
     */
    void layoutIconsAt(int x, int y, HashSet hidden, int size) {
        float scale = size / 64.0F;

        for (Entity entity : (List<Entity>) objects) {
            if (!entity.isVisible(1178602683)) {
                continue;
            }

            int tileX = -57120625 * entity.coord.x % 64;
            int tileY = entity.coord.y * 993901363 % 64;
            entity.screenX = (int) (x + scale * tileX) * 852054023;
            entity.screenY = (int) (y + scale * (63 - tileY)) * 1857415845;
            if (hidden.contains(entity.getDefinitionId(955970840))) {
                continue;
            }
            placeIcon(entity, -872342089 * entity.screenX, -2052068051 * entity.screenY, scale, -648791002);
        }
    }

    /**
     * Draws the cached sprite for this area at the current zoom. It draws at the sprite's own size
     * when size equals the size derived from zoom, and otherwise scales it to size by size.
     * Nothing is drawn when no sprite is cached. A pSeq at or below 1505983788 throws on the
     * unscaled path.
     */
    void drawTile(int x, int y, int size, int pSeq) {
        try {
            MapIcon sprite = getCachedSprite(baseX * 1394367255, baseY * -782690463, 1426857859 * zoom);
            if (null == sprite) {
                if (pSeq <= 1505983788) {
                    return;
                }
                return;
            }
            if (size == 1124589760 * zoom) {
                if (pSeq <= 1505983788) {
                    throw new IllegalStateException();
                }
                sprite.drawPlain(x, y);
            } else {
                sprite.drawScaled(x, y, size, size);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ao(" + ')');
        }
    }

    /**
     * Same upper-plane overlay paint as drawUnderlay, without the pSeq rule.
     */
    void drawOverlays(int x, int y, RegionBase data, KeyMapper painter) {
        for (int plane = 1; plane < -1458552655 * data.planes; ++plane) {
            int overlay = data.overlayIds[plane][x][y] - 1;
            if (overlay > -1) {
                int color = ColorLookup.colorFor(overlay, defaultColor * 277158727, -980853444);

                if (0 == data.overlayTypes[plane][x][y]) {
                    Rasterizer.fillRect(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1426857859 * zoom, 1426857859 * zoom, color);
                } else {
                    painter.drawQuad(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), 0, color, 1426857859 * zoom, 1426857859 * zoom, data.overlayTypes[plane][x][y], data.overlayRotations[plane][x][y], -1101071191);
                }
            }
        }
    }

    /**
     * Draws the sprite first, then the label, so the label text lies over the icon. Both use the
     * element looked up from the entity's definition id.
     */
    void placeIcon(Entity entity, int x, int y, float scale, int pSeq) {
        try {
            MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(1446169346));
            drawIconSprite(element, x, y, 34118785);
            drawIconLabel(entity, element, x, y, scale, 13848960);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bk(" + ')');
        }
    }

    /**
     * Lays out and draws the tile-data icons, then the list icons, so list icons are drawn over
     * them. A null hidden is replaced by an empty set, except that a pSeq at or below 1 returns
     * without drawing.
     */
    void drawAreaObjects(int x, int y, int size, HashSet hidden, byte pSeq) {
        try {
            if (hidden == null) {
                if (pSeq <= 1) {
                    return;
                }
                hidden = new HashSet();
            }

            layoutIcons(x, y, hidden, size, (short) 26172);
            drawIconsInRange(this, x, y, hidden, size, -1012291551);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.au(" + ')');
        }
    }

    /**
     * Static form of drawAreaObjects, without the pSeq rule.
     */
    public static void layoutAndDrawIcons(MapRegion mapRegion, int x, int y, int size, HashSet hidden) {
        if (mapRegion == null) {
            mapRegion.clearRegionB();
        }
        if (hidden == null) {
            hidden = new HashSet();
        }

        mapRegion.layoutIcons(x, y, hidden, size, (short) 16534);
        drawIconsInRange(mapRegion, x, y, hidden, size, -1012291551);
    }

    /**
     * Advances each AnimatedMapObject in iconsByPosition. pSeq 31816854 returns before the first
     * entity.
     */
    void tickAnimations(int pSeq) {
        try {
            Iterator iterator = iconsByPosition.values().iterator();
            while (iterator.hasNext()) {
                if (pSeq == 31816854) {
                    return;
                }
                Entity entity = (Entity) iterator.next();

                if (entity instanceof AnimatedMapObject) {
                    if (pSeq == 31816854) {
                        throw new IllegalStateException();
                    }
                    AnimatedMapObject.tick((AnimatedMapObject) entity, 1139906683);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.aw(" + ')');
        }
    }

    /**
     * Static layout and draw of the list icons, following the same steps as layoutIconsAt. Any
     * pSeq other than -1012291551 makes it stop at the first invisible or hidden icon instead of
     * skipping it.
     */
    public static void drawIconsInRange(MapRegion mapRegion, int x, int y, HashSet hidden, int size, int pSeq) {
        if (mapRegion == null) {
            mapRegion.layoutObjectIcons(x, x, hidden, x, x);
        }
        try {
            float scale = size / 64.0F;
            for (Entity entity : (List<Entity>) mapRegion.objects) {
                if (!entity.isVisible(1178602683)) {
                    if (pSeq != -1012291551) {
                        return;
                    }
                    continue;
                }

                int tileX = -57120625 * entity.coord.x % 64;
                int tileY = entity.coord.y * 993901363 % 64;
                entity.screenX = (int) (x + scale * tileX) * 852054023;
                entity.screenY = (int) (y + scale * (63 - tileY)) * 1857415845;
                // The definition id is tested against hidden here, not the element index that
                // layoutIcons uses.
                if (hidden.contains(entity.getDefinitionId(375008348))) {
                    if (pSeq != -1012291551) {
                        return;
                    }
                    continue;
                }
                mapRegion.placeIcon(entity, -872342089 * entity.screenX, -2052068051 * entity.screenY, scale, 155123678);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bq(" + ')');
        }
    }

    /**
     * Same as layoutAndDrawIcons.
     */
    public static void drawSelectedIconsB(MapRegion mapRegion, int x, int y, int size, HashSet hidden) {
        if (mapRegion == null) {
            mapRegion.collectIconsInAreaB(x, x, x, x, x);
        }
        if (hidden == null) {
            hidden = new HashSet();
        }

        mapRegion.layoutIcons(x, y, hidden, size, (short) 28238);
        drawIconsInRange(mapRegion, x, y, hidden, size, -1012291551);
    }

    /**
     * Same as stepAnimations.
     */
    void refreshAnimations() {
        for (Entity entity : (Collection<Entity>) iconsByPosition.values()) {
            if (entity instanceof AnimatedMapObject) {
                AnimatedMapObject.tick((AnimatedMapObject) entity, 2001224487);
            }
        }
    }

    /**
     * Same placement as layoutIcons, without pSeq; the worked position of 38, 174 there applies
     * here too.
     */
    void refreshIconPositions(int x, int y, HashSet hidden, int size) {
        float scale = size / 64.0F;
        float half = scale / 2.0F;

        for (Map.Entry entry : (Set<Map.Entry>) iconsByPosition.entrySet()) {
            Coord key = (Coord) entry.getKey();
            int screenX = (int) (x + -57120625 * key.x * scale - half);
            int screenY = (int) (y + size - scale * (993901363 * key.y) - half);
            Entity entity = (Entity) entry.getValue();
            if (null != entity && entity.isVisible(1178602683)) {
                entity.screenX = screenX * 852054023;
                entity.screenY = screenY * 1857415845;
                if (!hidden.contains(MapElementDefinition.getIndexStatic(MapElementDefinition.lookup(entity.getDefinitionId(1648978183)), 1175412253))) {
                    placeIcon(entity, screenX, screenY, scale, 390326502);
                }
            }
        }
    }

    /**
     * Same as layoutIconsAt.
     */
    void layoutIconsC(int x, int y, HashSet hidden, int size) {
        float scale = size / 64.0F;
        for (Entity entity : (List<Entity>) objects) {
            if (!entity.isVisible(1178602683)) {
                continue;
            }

            int tileX = -57120625 * entity.coord.x % 64;
            int tileY = entity.coord.y * 993901363 % 64;
            entity.screenX = (int) (x + scale * tileX) * 852054023;
            entity.screenY = (int) (y + scale * (63 - tileY)) * 1857415845;
            if (hidden.contains(entity.getDefinitionId(677535488))) {
                continue;
            }
            placeIcon(entity, -872342089 * entity.screenX, -2052068051 * entity.screenY, scale, 953675894);
        }
    }

    /**
     * Paints plane 0 of one tile. No underlay and no overlay gives the default colour, overlay
     * type 0 gives a solid overlay fill, and no overlay gives the shaded tile colour. In every
     * other case, painter.drawQuad draws the overlay shape from its type and rotation over the
     * tile colour. Ids are stored one higher, so -1 after the subtraction means none.
     */
    void drawUnderlayImpl(int x, int y, RegionBase data, KeyMapper painter, Shading shading) {
        int underlay = data.underlayIds[0][x][y] - 1;
        int overlay = data.overlayIds[0][x][y] - 1;
        // The method goes on after this fill. With no underlay, getTileColor returns the same
        // default colour, so the tile is filled twice with one colour.
        if (-1 == underlay && overlay == -1) {
            Rasterizer.fillRect(x * (zoom * 1426857859), 1426857859 * zoom * (63 - y), 1426857859 * zoom, zoom * 1426857859, defaultColor * 277158727);
        }

        // This initial value never reaches a draw call: when overlay is -1, the method returns
        // before drawQuad.
        int overlayColor = 16711935;
        if (overlay != -1) {
            overlayColor = ColorLookup.colorFor(overlay, 277158727 * defaultColor, -980853444);
        }

        // A type 0 overlay covers the whole tile, so the tile colour is not needed and the method
        // stops.
        if (overlay > -1 && 0 == data.overlayTypes[0][x][y]) {
            Rasterizer.fillRect(zoom * 1426857859 * x, (63 - y) * (1426857859 * zoom), 1426857859 * zoom, zoom * 1426857859, overlayColor);
            return;
        }

        int tileColor = this.getTileColor(x, y, data, shading, 1076980407);
        if (-1 == overlay) {
            Rasterizer.fillRect(zoom * 1426857859 * x, 1426857859 * zoom * (63 - y), 1426857859 * zoom, 1426857859 * zoom, tileColor);
            return;
        }
        // The tile colour goes under the shape and the overlay colour into it, whereas the
        // upper-plane painters pass 0 in that first colour position.
        painter.drawQuad(1426857859 * zoom * x, 1426857859 * zoom * (63 - y), tileColor, overlayColor, 1426857859 * zoom, 1426857859 * zoom, data.overlayTypes[0][x][y], data.overlayRotations[0][x][y], -1379782919);
    }


    /**
     * Same plane-0 paint as drawUnderlayImpl inside the exception wrapper. pSeq 15 throws or
     * returns at the first guard reached, so callers pass other values.
     */
    void drawUnderlayB(int x, int y, RegionBase data, KeyMapper painter, Shading shading, byte pSeq) {
        try {
            int underlay = data.underlayIds[0][x][y] - 1;
            int overlay = data.overlayIds[0][x][y] - 1;
            if (-1 == underlay) {
                if (pSeq == 15) {
                    throw new IllegalStateException();
                }
                if (overlay == -1) {
                    if (pSeq == 15) {
                        return;
                    }
                    Rasterizer.fillRect(x * (zoom * 1426857859), zoom * 1426857859 * (63 - y), 1426857859 * zoom, zoom * 1426857859, defaultColor * 277158727);
                }
            }

            int overlayColor = 16711935;
            if (overlay != -1) {
                if (pSeq == 15) {
                    return;
                }
                overlayColor = ColorLookup.colorFor(overlay, 277158727 * defaultColor, -980853444);
            }

            if (overlay > -1) {
                if (pSeq == 15) {
                    return;
                }
                if (0 == data.overlayTypes[0][x][y]) {
                    if (pSeq == 15) {
                        throw new IllegalStateException();
                    }
                    Rasterizer.fillRect(zoom * 1426857859 * x, (63 - y) * (1426857859 * zoom), 1426857859 * zoom, zoom * 1426857859, overlayColor);
                    return;
                }
            }

            int tileColor = this.getTileColor(x, y, data, shading, -1052569763);
            if (-1 == overlay) {
                if (pSeq == 15) {
                    throw new IllegalStateException();
                }
                Rasterizer.fillRect(zoom * 1426857859 * x, 1426857859 * zoom * (63 - y), 1426857859 * zoom, 1426857859 * zoom, tileColor);
                return;
            }
            painter.drawQuad(1426857859 * zoom * x, 1426857859 * zoom * (63 - y), tileColor, overlayColor, 1426857859 * zoom, 1426857859 * zoom, data.overlayTypes[0][x][y], data.overlayRotations[0][x][y], -859262203);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.an(" + ')');
        }
    }

    /**
     * Draws wall lines for one tile on every plane. Each wall object is drawn in colorRed when its
     * definition flag is non-zero and in colorGrey otherwise. A straight wall draws one tile edge,
     * an L-shaped wall two adjacent edges, a corner a single pixel, and a diagonal a line across
     * the tile. pSeq must be below -626928781, or the call stops at the first plane.
     */
    void drawWalls(int x, int y, RegionBase data, int pSeq) {

        try {
            for (int plane = 0; plane < data.planes * -1458552655; ++plane) {
                if (pSeq >= -626928781) {
                    return;
                }

                LocObject[] locs = data.objects[plane][x][y];
                if (null != locs) {
                    if (pSeq >= -626928781) {
                        return;
                    }

                    if (locs.length == 0) {
                        if (pSeq >= -626928781) {
                            throw new IllegalStateException();
                        }
                    } else {
                        for (int i = 0; i < locs.length; i++) {
                            if (pSeq >= -626928781) {
                                throw new IllegalStateException();
                            }
                            LocObject loc = locs[i];
                            // Objects whose type isWall rejects draw nothing in this method.
                            if (ObjectTypeIdsHelper.isWall(1344574765 * loc.type, (byte) 10)) {
                                if (pSeq >= -626928781) {
                                    throw new IllegalStateException();
                                }

                                int color;
                                if (ObjectDefinitionLoader.load(loc.objectId * -1660787691, -545404229).flag * 1243669917 != 0) {
                                    if (pSeq >= -626928781) {
                                        throw new IllegalStateException();
                                    }
                                    color = colorRed;
                                } else {
                                    color = colorGrey;
                                }

                                if (1344574765 * loc.type == 1210136731 * ObjectTypeIds.WALL_STRAIGHT.id) {
                                    if (pSeq >= -626928781) {
                                        throw new IllegalStateException();
                                    }
                                    // drawWallEdge takes the orientation modulo 4 to pick the
                                    // left, top, right or bottom edge.
                                    drawWallEdge(this, x, y, -979632873 * loc.orientation, color, (byte) 118);
                                }

                                if (ObjectTypeIds.WALL_L_SHAPED.id * 1210136731 == 1344574765 * loc.type) {
                                    if (pSeq >= -626928781) {
                                        throw new IllegalStateException();
                                    }
                                    // The first side is always grey, and the next side clockwise
                                    // gets the flag colour. Orientation 3 draws the bottom edge
                                    // grey and, since 4 modulo 4 is 0, the left edge in colour.
                                    drawWallEdge(this, x, y, loc.orientation * -979632873, colorGrey, (byte) 84);
                                    drawWallEdge(this, x, y, loc.orientation * -979632873 + 1, color, (byte) 50);
                                }

                                if (loc.type * 1344574765 == 1210136731 * ObjectTypeIds.WALL_CORNER.id) {
                                    if (pSeq >= -626928781) {
                                        throw new IllegalStateException();
                                    }
                                    // Corner orientations 0 to 3 mark the top-left, top-right,
                                    // bottom-right and bottom-left pixel of the tile, each drawn
                                    // as a horizontal line one pixel long.
                                    if (0 == loc.orientation * -979632873) {
                                        if (pSeq >= -626928781) {
                                            throw new IllegalStateException();
                                        }
                                        Rasterizer.drawHLine(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1, color);
                                    }
                                    if (1 == -979632873 * loc.orientation) {
                                        if (pSeq >= -626928781) {
                                            throw new IllegalStateException();
                                        }
                                        Rasterizer.drawHLine(zoom * 1426857859 * x + zoom * 1426857859 - 1, (63 - y) * (1426857859 * zoom), 1, color);
                                    }
                                    if (2 == -979632873 * loc.orientation) {
                                        Rasterizer.drawHLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 + (63 - y) * (1426857859 * zoom) - 1, 1, color);
                                    }
                                    if (-979632873 * loc.orientation == 3) {
                                        if (pSeq >= -626928781) {
                                            throw new IllegalStateException();
                                        }
                                        Rasterizer.drawHLine(zoom * 1426857859 * x, zoom * 1426857859 * (63 - y) + 1426857859 * zoom - 1, 1, color);
                                    }
                                }

                                if (loc.type * 1344574765 == ObjectTypeIds.WALL_DIAGONAL.id * 1210136731) {
                                    if (pSeq >= -626928781) {
                                        throw new IllegalStateException();
                                    }
                                    // Even orientations run from the bottom-left pixel up to the
                                    // top-right, and odd ones from the top-left down to the
                                    // bottom-right. With a 4-pixel tile, the even case sets
                                    // offsets (0,3), (1,2), (2,1) and (3,0).
                                    if (0 == loc.orientation * -979632873 % 2) {
                                        if (pSeq >= -626928781) {
                                            return;
                                        }

                                        for (int step = 0; step < 1426857859 * zoom; ++step) {
                                            if (pSeq >= -626928781) {
                                                throw new IllegalStateException();
                                            }
                                            Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (64 - y) * (1426857859 * zoom) - 1 - step, 1, color);
                                        }
                                    } else {
                                        for (int step = 0; step < 1426857859 * zoom; ++step) {
                                            if (pSeq >= -626928781) {
                                                return;
                                            }

                                            Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (63 - y) * (1426857859 * zoom) + step, 1, color);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.am(" + ')');
        }
    }

    /**
     * Same chunk paint as renderTiles, as an instance method with the same pSeq rule.
     */
    void renderAllCells(KeyMapper painter, MapIcon[] sceneSprites, Shading shading, int pSeq) {
        try {
            Iterator iterator = chunks.iterator();
            while (iterator.hasNext()) {
                if (pSeq >= -474540583) {
                    throw new IllegalStateException();
                }
                ChunkRegion chunk = (ChunkRegion) iterator.next();
                for (int x = chunk.getX((byte) 54) * 8; x < chunk.getX((byte) 15) * 8 + 8; ++x) {
                    for (int y = chunk.getY(676434668) * 8; y < chunk.getY(305017469) * 8 + 8; ++y) {
                        this.drawUnderlayB(x, y, chunk, painter, shading, (byte) -69);
                        this.drawUnderlay(x, y, chunk, painter, -1042657507);
                    }
                }
            }

            Iterator secondPass = chunks.iterator();
            while (secondPass.hasNext()) {
                if (pSeq >= -474540583) {
                    throw new IllegalStateException();
                }
                ChunkRegion chunk = (ChunkRegion) secondPass.next();
                for (int x = chunk.getX((byte) 17) * 8; x < chunk.getX((byte) 16) * 8 + 8; ++x) {
                    for (int y = chunk.getY(-887465937) * 8; y < chunk.getY(1467547140) * 8 + 8; ++y) {
                        if (pSeq >= -474540583) {
                            throw new IllegalStateException();
                        }
                        this.drawCell(x, y, chunk, painter, sceneSprites, -1750253897);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.az(" + ')');
        }
    }

    /**
     * Same as renderAllCells.
     */
    void renderAllCellsB(KeyMapper painter, MapIcon[] sceneSprites, Shading shading, int pSeq) {
        try {
            Iterator iterator = chunks.iterator();
            while (iterator.hasNext()) {
                if (pSeq >= -474540583) {
                    throw new IllegalStateException();
                }
                ChunkRegion chunk = (ChunkRegion) iterator.next();

                for (int x = chunk.getX((byte) 54) * 8; x < chunk.getX((byte) 15) * 8 + 8; ++x) {
                    for (int y = chunk.getY(676434668) * 8; y < chunk.getY(305017469) * 8 + 8; ++y) {
                        this.drawUnderlayB(x, y, chunk, painter, shading, (byte) -69);
                        this.drawUnderlay(x, y, chunk, painter, -1042657507);
                    }
                }
            }

            Iterator secondPass = chunks.iterator();
            while (secondPass.hasNext()) {
                if (pSeq >= -474540583) {
                    throw new IllegalStateException();
                }
                ChunkRegion chunk = (ChunkRegion) secondPass.next();

                for (int x = chunk.getX((byte) 17) * 8; x < chunk.getX((byte) 16) * 8 + 8; ++x) {
                    for (int y = chunk.getY(-887465937) * 8; y < chunk.getY(1467547140) * 8 + 8; ++y) {
                        if (pSeq >= -474540583) {
                            throw new IllegalStateException();
                        }
                        this.drawCell(x, y, chunk, painter, sceneSprites, -1750253897);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.az(" + ')');
        }
    }

    /**
     * Same single-region paint as drawFullRegion, without pSeq; region must be non-null.
     */
    void renderAllCellsC(KeyMapper painter, MapIcon[] sceneSprites, Shading shading) {
        for (int x = 0; x < 64; ++x) {
            for (int y = 0; y < 64; ++y) {
                this.drawUnderlayB(x, y, this.region, painter, shading, (byte) 28);
                this.drawUnderlay(x, y, this.region, painter, -1042657507);
            }
        }

        for (int x = 0; x < 64; ++x) {
            for (int y = 0; y < 64; ++y) {
                this.drawCell(x, y, this.region, painter, sceneSprites, 1317758667);
            }
        }
    }

    /**
     * Draws the sprite centred on (x, y), then, during the first half of each period, two circles
     * around it with sizes 15 and 7. With period 30, cycles 0 to 14 show the circles and 15 to 29
     * do not. Once a sprite exists, period 0 throws ArithmeticException from the modulo. A pSeq at
     * or below 1 throws when the circles would be drawn.
     */
    void drawBlinkingIcon(MapElementDefinition element, int x, int y, int cycle, int period, byte pSeq) {
        try {
            MapIcon sprite = element.resolveIcon(false, -1188527561);
            if (null == sprite) {
                return;
            }

            // Halving the width and height centres the sprite, so a 16-by-10 sprite starts at (x -
            // 8, y - 5).
            sprite.drawAt(x - sprite.width / 2, y - sprite.height / 2);
            if (cycle % period < period / 2) {
                if (pSeq <= 1) {
                    throw new IllegalStateException();
                }

                Rasterizer.drawCircle(x, y, 15, 16776960, 128);
                Rasterizer.drawCircle(x, y, 7, 16777215, 256);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bm(" + ')');
        }
    }

    /**
     * Returns true when the object would show a map icon. With a multiModelIds list, that means
     * any listed object's definition has a mapIconId other than -1; otherwise its own mapIconId
     * must not be -1. An empty list yields false, and the object's own mapIconId is not consulted
     * when the list exists.
     */
    static boolean isVisibleObjectB(ObjectDefinition definition) {
        if (definition.multiModelIds != null) {
            int[] ids = definition.multiModelIds;
            for (int i = 0; i < ids.length; ++i) {
                if (-610747083 * ObjectDefinitionLoader.load(ids[i], -250552267).mapIconId != -1) {
                    return true;
                }
            }
        } else if (definition.mapIconId * -610747083 != -1) {
            return true;
        }

        return false;
    }

    /**
     * Same test as isVisibleObjectB; this is the form the tile scans use.
     */
    static boolean isVisibleObject(ObjectDefinition definition) {
        if (definition.multiModelIds != null) {
            int[] ids = definition.multiModelIds;
            for (int i = 0; i < ids.length; ++i) {
                if (-610747083 * ObjectDefinitionLoader.load(ids[i], -1560872921).mapIconId != -1) {
                    return true;
                }
            }
        } else if (definition.mapIconId * -610747083 != -1) {
            return true;
        }

        return false;
    }

    /**
     * Same test as isVisibleObjectB.
     */
    static boolean isVisibleObjectC(ObjectDefinition definition) {
        if (definition.multiModelIds != null) {
            int[] ids = definition.multiModelIds;
            for (int i = 0; i < ids.length; ++i) {
                if (-610747083 * ObjectDefinitionLoader.load(ids[i], 533683021).mapIconId != -1) {
                    return true;
                }
            }
        } else if (definition.mapIconId * -610747083 != -1) {
            return true;
        }

        return false;
    }

    /**
     * Static form of getTileColor: a tile with no underlay gives the default colour, and any other
     * tile gets Shading.getShade for its position.
     */
    public static int getTileColorStatic(MapRegion mapRegion, int x, int y, RegionBase data, Shading shading) {
        if (mapRegion == null) {
            mapRegion.getMapIcons();
        }
        if (0 == data.underlayIds[0][x][y]) {
            return 277158727 * mapRegion.defaultColor;
        }
        return shading.getShade(x, y, -573128465);
    }

    /**
     * Only whether the underlay id is zero is tested. A tile with an underlay gets its colour from
     * shading at its local x and y, not from the underlay id. pSeq 1336884569 throws when the
     * default would be returned.
     */
    int getTileColor(int x, int y, RegionBase data, Shading shading, int pSeq) {
        try {
            if (0 == data.underlayIds[0][x][y]) {
                if (pSeq == 1336884569) {
                    throw new IllegalStateException();
                }
                return defaultColor * 277158727;
            }
            return shading.getShade(x, y, -564416430);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ak(" + ')');
        }
    }

    /**
     * Same wall drawing as drawWalls, without pSeq. The two literals are the values of colorRed
     * and colorGrey.
     */
    void drawWallsB(int x, int y, RegionBase data) {
        for (int plane = 0; plane < data.planes * -1458552655; ++plane) {
            LocObject[] locs = data.objects[plane][x][y];
            if (null != locs && locs.length != 0) {
                for (int i = 0; i < locs.length; i++) {
                    LocObject loc = locs[i];
                    if (ObjectTypeIdsHelper.isWall(1344574765 * loc.type, (byte) 10)) {
                        int color = ObjectDefinitionLoader.load(loc.objectId * -1660787691, -681993173).flag * 1243669917 != 0 ? -3407872 : -3355444;

                        if (1344574765 * loc.type == 1210136731 * ObjectTypeIds.WALL_STRAIGHT.id) {
                            drawWallEdge(this, x, y, -979632873 * loc.orientation, color, (byte) 106);
                        }

                        if (ObjectTypeIds.WALL_L_SHAPED.id * 1210136731 == 1344574765 * loc.type) {
                            drawWallEdge(this, x, y, loc.orientation * -979632873, colorGrey, (byte) 50);
                            drawWallEdge(this, x, y, loc.orientation * -979632873 + 1, color, (byte) 112);
                        }

                        if (loc.type * 1344574765 == 1210136731 * ObjectTypeIds.WALL_CORNER.id) {
                            if (0 == loc.orientation * -979632873) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1, color);
                            }

                            if (1 == -979632873 * loc.orientation) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x + zoom * 1426857859 - 1, (63 - y) * (1426857859 * zoom), 1, color);
                            }

                            if (2 == -979632873 * loc.orientation) {
                                Rasterizer.drawHLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 + (63 - y) * (1426857859 * zoom) - 1, 1, color);
                            }

                            if (-979632873 * loc.orientation == 3) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x, zoom * 1426857859 * (63 - y) + 1426857859 * zoom - 1, 1, color);
                            }
                        }

                        if (loc.type * 1344574765 == ObjectTypeIds.WALL_DIAGONAL.id * 1210136731) {
                            if (0 == loc.orientation * -979632873 % 2) {
                                for (int step = 0; step < 1426857859 * zoom; ++step) {
                                    Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (64 - y) * (1426857859 * zoom) - 1 - step, 1, color);
                                }
                            } else {
                                for (int step = 0; step < 1426857859 * zoom; ++step) {
                                    Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (63 - y) * (1426857859 * zoom) + step, 1, color);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same wall drawing as drawWallsB.
     */
    void drawWallsC(int x, int y, RegionBase data) {
        for (int plane = 0; plane < data.planes * -1458552655; ++plane) {
            LocObject[] locs = data.objects[plane][x][y];
            if (null != locs && locs.length != 0) {
                for (int i = 0; i < locs.length; i++) {
                    LocObject loc = locs[i];
                    if (ObjectTypeIdsHelper.isWall(1344574765 * loc.type, (byte) 10)) {
                        int color = ObjectDefinitionLoader.load(loc.objectId * -1660787691, -1408710527).flag * 1243669917 != 0 ? -3407872 : -3355444;

                        if (1344574765 * loc.type == 1210136731 * ObjectTypeIds.WALL_STRAIGHT.id) {
                            drawWallEdge(this, x, y, -979632873 * loc.orientation, color, (byte) 92);
                        }

                        if (ObjectTypeIds.WALL_L_SHAPED.id * 1210136731 == 1344574765 * loc.type) {
                            drawWallEdge(this, x, y, loc.orientation * -979632873, -3355444, (byte) 20);
                            drawWallEdge(this, x, y, loc.orientation * -979632873 + 1, color, (byte) 42);
                        }

                        if (loc.type * 1344574765 == 1210136731 * ObjectTypeIds.WALL_CORNER.id) {
                            if (0 == loc.orientation * -979632873) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1, color);
                            }

                            if (1 == -979632873 * loc.orientation) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x + zoom * 1426857859 - 1, (63 - y) * (1426857859 * zoom), 1, color);
                            }

                            if (2 == -979632873 * loc.orientation) {
                                Rasterizer.drawHLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 + (63 - y) * (1426857859 * zoom) - 1, 1, color);
                            }

                            if (-979632873 * loc.orientation == 3) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x, zoom * 1426857859 * (63 - y) + 1426857859 * zoom - 1, 1, color);
                            }
                        }

                        if (loc.type * 1344574765 == ObjectTypeIds.WALL_DIAGONAL.id * 1210136731) {
                            if (0 == loc.orientation * -979632873 % 2) {
                                for (int step = 0; step < 1426857859 * zoom; ++step) {
                                    Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (64 - y) * (1426857859 * zoom) - 1 - step, 1, color);
                                }
                            } else {
                                for (int step = 0; step < 1426857859 * zoom; ++step) {
                                    Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (63 - y) * (1426857859 * zoom) + step, 1, color);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same wall drawing as drawWallsB.
     */
    void drawWallsD(int x, int y, RegionBase data) {
        for (int plane = 0; plane < data.planes * -1458552655; ++plane) {
            LocObject[] locs = data.objects[plane][x][y];
            if (null != locs && locs.length != 0) {
                for (int i = 0; i < locs.length; i++) {
                    LocObject loc = locs[i];
                    if (ObjectTypeIdsHelper.isWall(1344574765 * loc.type, (byte) 10)) {
                        int color = ObjectDefinitionLoader.load(loc.objectId * -1660787691, 567751537).flag * 1243669917 != 0 ? -3407872 : -3355444;

                        if (1344574765 * loc.type == 1210136731 * ObjectTypeIds.WALL_STRAIGHT.id) {
                            drawWallEdge(this, x, y, -979632873 * loc.orientation, color, (byte) 14);
                        }

                        if (ObjectTypeIds.WALL_L_SHAPED.id * 1210136731 == 1344574765 * loc.type) {
                            drawWallEdge(this, x, y, loc.orientation * -979632873, -3355444, (byte) 109);
                            drawWallEdge(this, x, y, loc.orientation * -979632873 + 1, color, (byte) 125);
                        }

                        if (loc.type * 1344574765 == 1210136731 * ObjectTypeIds.WALL_CORNER.id) {
                            if (0 == loc.orientation * -979632873) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1, color);
                            }

                            if (1 == -979632873 * loc.orientation) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x + zoom * 1426857859 - 1, (63 - y) * (1426857859 * zoom), 1, color);
                            }

                            if (2 == -979632873 * loc.orientation) {
                                Rasterizer.drawHLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 + (63 - y) * (1426857859 * zoom) - 1, 1, color);
                            }

                            if (-979632873 * loc.orientation == 3) {
                                Rasterizer.drawHLine(zoom * 1426857859 * x, zoom * 1426857859 * (63 - y) + 1426857859 * zoom - 1, 1, color);
                            }
                        }

                        if (loc.type * 1344574765 == ObjectTypeIds.WALL_DIAGONAL.id * 1210136731) {
                            if (0 == loc.orientation * -979632873 % 2) {
                                for (int step = 0; step < 1426857859 * zoom; ++step) {
                                    Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (64 - y) * (1426857859 * zoom) - 1 - step, 1, color);
                                }
                            } else {
                                for (int step = 0; step < 1426857859 * zoom; ++step) {
                                    Rasterizer.drawHLine(x * (zoom * 1426857859) + step, (63 - y) * (1426857859 * zoom) + step, 1, color);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws blinking markers for visible list icons whose element index is in selected. pseudoSeq
     * must be below -43119551, or the call throws at the first icon.
     */
    void drawIconsInSet(HashSet selected, int cycle, int period, int pseudoSeq) {
        try {
            Iterator iterator = objects.iterator();

            while (iterator.hasNext()) {
                if (pseudoSeq >= -43119551) {
                    throw new IllegalStateException();
                }
                Entity entity = (Entity) iterator.next();
                if (!entity.isVisible(1178602683)) {
                    if (pseudoSeq >= -43119551) {
                        return;
                    }
                    continue;
                }

                MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(1615499307));
                if (null != element) {
                    if (pseudoSeq >= -43119551) {
                        throw new IllegalStateException();
                    }
                    if (selected.contains(MapElementDefinition.getIndexStatic(element, 413688217))) {
                        if (pseudoSeq >= -43119551) {
                            throw new IllegalStateException();
                        }
                        drawBlinkingIcon(element, -872342089 * entity.screenX, entity.screenY * -2052068051, cycle, period, (byte) 90);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.aj(" + ')');
        }
    }

    /**
     * Same as drawIconsInSet, without the pseudoSeq rule.
     */
    void drawIconsInSetB(HashSet selected, int cycle, int period) {
        for (Entity entity : (List<Entity>) objects) {
            if (!entity.isVisible(1178602683)) {
                continue;
            }
            MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(1880061238));
            if (null != element && selected.contains(MapElementDefinition.getIndexStatic(element, 406082283))) {
                drawBlinkingIcon(element, -872342089 * entity.screenX, entity.screenY * -2052068051, cycle, period, (byte) 90);
            }
        }
    }

    /**
     * Same as drawIconsInSet, without the pseudoSeq rule.
     */
    void drawIconsInSetC(HashSet selected, int cycle, int period) {
        for (Entity entity : (List<Entity>) objects) {
            if (!entity.isVisible(1178602683)) {
                continue;
            }
            MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(1424472178));
            if (null != element && selected.contains(MapElementDefinition.getIndexStatic(element, 1848305703))) {
                drawBlinkingIcon(element, -872342089 * entity.screenX, entity.screenY * -2052068051, cycle, period, (byte) 10);
            }
        }
    }


    /**
     * Draws the element sprite offset from (x, y) by getHorizontalOffset and getVerticalOffset; a
     * null sprite draws nothing. pSeq 208368007 throws when a sprite exists.
     */
    void drawIconSprite(MapElementDefinition element, int x, int y, int pSeq) {
        try {
            MapIcon sprite = element.resolveIcon(false, 324514654);
            if (sprite != null) {
                if (pSeq == 208368007) {
                    throw new IllegalStateException();
                }
                sprite.drawAt(this.getHorizontalOffset(sprite, element.elementType, -1968358397) + x, y + this.getVerticalOffset(sprite, element.iconType, 1798621928));
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bd(" + ')');
        }
    }

    /**
     * Draws the entity's label centred on x, skipping it when there is no label or when
     * FontKey.isReady refuses the current scale. A pseudoSeq at or above 502205979 throws instead
     * of returning when the label is missing.
     */
    void drawIconLabel(Entity entity, MapElementDefinition element, int x, int y, float scale, int pseudoSeq) {
        try {
            LabelMetrics label = entity.getLabel(-924142176);

            if (label == null) {
                if (pseudoSeq >= 502205979) {
                    throw new IllegalStateException();
                }
                return;
            }

            if (!FontKey.isReady(label.fontKey, scale, (byte) 17)) {
                return;
            }

            TextFont font = (TextFont) this.fontMap.get(label.fontKey);
            // The text colour is element.scale read through its factor, with the alpha byte forced
            // to 0xff. A width of 40 starts the text at x - 20.
            font.drawText(label.text, x - -951665473 * label.width / 2, y, -951665473 * label.width, 30964813 * label.height, 0xff000000 | element.scale * 2117375089, 0, 1, 0, font.lineHeight / 2);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bt(" + ')');
        }
    }

    /**
     * Same as placeIcon, without the exception wrapping.
     */
    void drawIconLabelC(Entity entity, int x, int y, float scale) {
        MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(2002188807));
        drawIconSprite(element, x, y, -2042420678);
        drawIconLabel(entity, element, x, y, scale, -1135506811);
    }

    /**
     * Same as placeIcon, without the exception wrapping.
     */
    void drawIconLabelB(Entity entity, int x, int y, float scale) {
        MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(1645066839));
        drawIconSprite(element, x, y, -30506169);
        drawIconLabel(entity, element, x, y, scale, 264501101);
    }

    /**
     * Static form of placeIcon.
     */
    public static void drawIcon2(MapRegion mapRegion, Entity entity, int x, int y, float scale) {
        if (mapRegion == null) {
            mapRegion.placeIcon(entity, x, x, scale, x);
        }
        MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(288106950));
        mapRegion.drawIconSprite(element, x, y, -2070864266);
        mapRegion.drawIconLabel(entity, element, x, y, scale, -1128362467);
    }

    /**
     * Horizontal anchor from the element type: 0 puts the sprite's left edge at x, 1 centres it,
     * and any other id puts its right edge at x. Java division truncates, so a centred 17-pixel
     * sprite gets -17 / 2 = -8.
     */
    int getHorizontalOffset(MapIcon icon, ElementType type, int pseudoSeq) {
        try {
            switch (type.id * 1148356703) {
                case 0:
                    return 0;
                case 1:
                    return -icon.width / 2;
                default:
                    return -icon.width;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bh(" + ')');
        }
    }

    void drawSpriteOffset(MapElementDefinition element, int x, int y) {
        MapIcon sprite = element.resolveIcon(false, 264507094);
        if (sprite != null) {
            sprite.drawAt(getHorizontalOffset(sprite, element.elementType, 99541771) + x, y + getVerticalOffset(sprite, element.iconType, -289647033));
        }
    }

    /**
     * Vertical anchor from the icon type: 0 centres the sprite on y, 1 puts its top at y, and any
     * other id puts its bottom at y. A 10-pixel sprite gets -5, 0 or -10.
     */
    int getVerticalOffset(MapIcon icon, MapIconType type, int pSeq) {
        try {
            switch (1958491635 * type.id) {
                case 0:
                    return -icon.height / 2;
                case 1:
                    return 0;
                default:
                    return -icon.height;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bo(" + ')');
        }
    }

    /**
     * Adds a fresh MapIconEntity copy of each listed icon that is visible and lies in this
     * area; the list passed in is not changed. >> 6 divides by 64 rounding down, so world x 3205
     * belongs to area x 50. Unless pSeq is above 1128794955, the first icon that is not visible
     * ends the whole loop.
     */
    void addIconsFromList(List list, int pSeq) {
        try {
            // The list is only read. Each entry's coord is shared with its copy, which takes it as
            // both origin and position.
            for (MapIconEntity icon : (List<MapIconEntity>) list) {
                if (!MapElementDefinition.lookup(1173175873 * icon.objectId).visible) {
                    if (pSeq <= 1128794955) {
                        return;
                    }
                    continue;
                }
                if (icon.coord.x * -57120625 >> 6 == 1394367255 * baseX) {
                    if (pSeq <= 1128794955) {
                        throw new IllegalStateException();
                    }
                    if (-782690463 * baseY == icon.coord.y * 993901363 >> 6) {
                        // The copy's label is rebuilt for this region's fonts through
                        // createLabelFor, so it is null when fontMap lacks the needed fonts.
                        MapIconEntity copy = new MapIconEntity(icon.coord, icon.coord, icon.objectId * 1173175873, createLabelFor(1173175873 * icon.objectId, -1553710194));
                        this.objects.add(copy);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ab(" + ')');
        }
    }

    /**
     * Looks the element up by id and builds its label through createLabel.
     */
    LabelMetrics createLabelFor(int id, int pSeq) {
        try {
            return this.createLabel(MapElementDefinition.lookup(id), 1962004313);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bj(" + ')');
        }
    }

    /**
     * Builds the label text and box for an element. It returns null when the element has no name,
     * fontMap is null or lacks FontKey.DEFAULT, FontKey.of gives no key for element.layer, or that
     * key has no font. Lines come from font.wrapLines; the height is half the line count times the
     * line height, and the width is that of the widest line. A pseudoSeq at or below 808857586
     * throws at the first check reached.
     */
    LabelMetrics createLabel(MapElementDefinition element, int pseudoSeq) {
        try {
            if (null != element.name) {
                if (pseudoSeq <= 808857586) {
                    throw new IllegalStateException();
                }

                if (null != this.fontMap) {
                    if (pseudoSeq <= 808857586) {
                        throw new IllegalStateException();
                    }

                    if (this.fontMap.get(FontKey.DEFAULT) != null) {
                        FontKey fontKey = FontKey.of(element.layer * -1029683451, 2021185567);
                        if (null == fontKey) {
                            if (pseudoSeq <= 808857586) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }

                        TextFont font = (TextFont) this.fontMap.get(fontKey);
                        if (null == font) {
                            if (pseudoSeq <= 808857586) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }

                        // The array is sized by Shading.countLines for the name, and wrapLines
                        // fills it.
                        String[] lines = new String[Shading.countLines(font, element.name, 1000000)];
                        font.wrapLines(element.name, null, lines);
                        // With 3 lines and a line height of 12, the height is 3 * 12 / 2 = 18.
                        // Integer division truncates, so 1 line of height 13 gives 6.
                        int height = lines.length * font.lineHeight / 2;
                        int width = 0;
                        for (int i = 0; i < lines.length; i++) {
                            if (pseudoSeq <= 808857586) {
                                throw new IllegalStateException();
                            }

                            int lineWidth = EditAction.textWidth(font, lines[i]);
                            if (lineWidth > width) {
                                width = lineWidth;
                            }
                        }
                        // The label keeps the whole name and the fontKey, so drawing it later
                        // looks the same font up again in fontMap.
                        return new LabelMetrics(element.name, width, height, fontKey);
                    }

                    if (pseudoSeq <= 808857586) {
                        throw new IllegalStateException();
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bv(" + ')');
        }
    }

    /**
     * Same copying as addIconsFromList, but an invisible icon is skipped instead of ending the
     * loop.
     */
    void addIconsFromListB(List list) {
        for (MapIconEntity icon : (List<MapIconEntity>) list) {
            if (!MapElementDefinition.lookup(1173175873 * icon.objectId).visible
                    || (icon.coord.x * -57120625 >> 6 != 1394367255 * baseX
                    || baseY * -782690463 != icon.coord.y * 993901363 >> 6)) {
                continue;
            }

            MapIconEntity copy = new MapIconEntity(icon.coord, icon.coord, icon.objectId * 1173175873, this.createLabelFor(1173175873 * icon.objectId, -1470072427));
            this.objects.add(copy);
        }
    }

    /**
     * Static form of getAllIcons.
     */
    public static List getAllIconsStatic(MapRegion mapRegion, byte pSeq) {
        if (mapRegion == null) {
            mapRegion.getAllIconsB(pSeq);
        }

        try {
            List icons = new LinkedList();
            icons.addAll(mapRegion.objects);
            icons.addAll(mapRegion.iconsByPosition.values());
            return icons;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bl(" + ')');
        }
    }

    /**
     * Returns a new list of the list icons followed by the tile-data icons. The list is fresh, but
     * the entities in it are the same objects this region holds.
     */
    List getAllIcons() {

        List icons = new LinkedList();
        icons.addAll(this.objects);
        icons.addAll(this.iconsByPosition.values());
        return icons;
    }

    /**
     * Same as getAllIcons, inside the exception wrapper.
     */
    List getAllIconsB(byte pSeq) {
        try {
            List icons = new LinkedList();
            icons.addAll(this.objects);
            icons.addAll(this.iconsByPosition.values());
            return icons;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bl(" + ')');
        }
    }

    /**
     * Returns the visible icons whose containsPoint accepts the point, tile-data icons first, then
     * list icons. This happens only when the point lies in the square at (x, y) with side size;
     * the upper bounds are exclusive, so with x 100 and size 256, pointX 355 is inside and 356 is
     * not. Otherwise the list is empty. A pSeq at or below 0 throws once pointX reaches x.
     */
    List collectIconsInArea(int x, int y, int size, int pointX, int pointY, byte pSeq) {
        try {
            List found = new LinkedList();
            if (pointX >= x) {
                if (pSeq <= 0) {
                    throw new IllegalStateException();
                }
                if (pointY >= y) {
                    if (pointX < x + size) {
                        if (pSeq <= 0) {
                            throw new IllegalStateException();
                        }
                        if (pointY < size + y) {
                            Iterator iterator = iconsByPosition.values().iterator();
                            while (iterator.hasNext()) {
                                if (pSeq <= 0) {
                                    throw new IllegalStateException();
                                }
                                Entity entity = (Entity) iterator.next();
                                // containsPoint decides each hit; the square test above only rules
                                // out points outside the area's drawn square.
                                if (entity.isVisible(1178602683) && entity.containsPoint(pointX, pointY, -1035788503)) {
                                    if (pSeq <= 0) {
                                        throw new IllegalStateException();
                                    }
                                    found.add(entity);
                                }
                            }

                            Iterator objectIterator = objects.iterator();
                            while (objectIterator.hasNext()) {
                                if (pSeq <= 0) {
                                    throw new IllegalStateException();
                                }
                                Entity entity = (Entity) objectIterator.next();
                                if (entity.isVisible(1178602683)) {
                                    if (pSeq <= 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (entity.containsPoint(pointX, pointY, -2046996087)) {
                                        if (pSeq <= 0) {
                                            throw new IllegalStateException();
                                        }
                                        found.add(entity);
                                    }
                                }
                            }
                            return found;
                        }
                        if (pSeq <= 0) {
                            throw new IllegalStateException();
                        }
                    }
                    return found;
                }
                if (pSeq <= 0) {
                    throw new IllegalStateException();
                }
            }
            return found;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bu(" + ')');
        }
    }

    /**
     * Same as stepAnimations.
     */
    void flushAnimations() {
        for (Entity entity : (Collection<Entity>) iconsByPosition.values()) {
            if (entity instanceof AnimatedMapObject) {
                AnimatedMapObject.tick((AnimatedMapObject) entity, 2054907615);
            }
        }
    }

    /**
     * Same hit-test as collectIconsInArea, without pSeq.
     */
    List collectIconsInAreaB(int x, int y, int size, int pointX, int pointY) {
        LinkedList found = new LinkedList();
        if (pointX >= x && pointY >= y) {
            if (pointX < x + size && pointY < size + y) {
                for (Entity entity : (Collection<Entity>) iconsByPosition.values()) {
                    if (entity.isVisible(1178602683) && entity.containsPoint(pointX, pointY, -367940611)) {
                        found.add(entity);
                    }
                }
                for (Entity entity : (List<Entity>) objects) {
                    if (entity.isVisible(1178602683) && entity.containsPoint(pointX, pointY, -638689969)) {
                        found.add(entity);
                    }
                }
                return found;
            }
            return found;
        }
        return found;
    }

    /**
     * Draws blinking markers for visible tile-data icons whose definition id is in selected, then
     * for list icons through drawIconsInSet, which compares the element index instead. pSeq must
     * be 1, or the call returns at once when there are tile-data icons, skipping the list icons as
     * well.
     */
    void highlightIcons(HashSet selected, int cycle, int period, byte pSeq) {
        try {
            Iterator iterator = iconsByPosition.values().iterator();
            while (iterator.hasNext()) {
                if (pSeq != 1) {
                    return;
                }
                Entity entity = (Entity) iterator.next();
                if (!entity.isVisible(1178602683)) {
                    if (pSeq != 1) {
                        throw new IllegalStateException();
                    }
                    continue;
                }
                int definitionId = entity.getDefinitionId(804796853);
                // The definition id itself is looked up in selected, not the element index.
                if (selected.contains(definitionId)) {
                    if (pSeq != 1) {
                        throw new IllegalStateException();
                    }
                    // The marker's position is the one stored on the entity by the last layout
                    // pass.
                    drawBlinkingIcon(MapElementDefinition.lookup(definitionId), entity.screenX * -872342089, entity.screenY * -2052068051, cycle, period, (byte) 32);
                }
            }
            // The value passed is below -43119551, so drawIconsInSet does not throw.
            drawIconsInSet(selected, cycle, period, -1939493496);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.aq(" + ')');
        }
    }

    /**
     * Static form of drawIconsInSetC.
     */
    public static void highlightObjectsInSet(MapRegion mapRegion, HashSet selected, int cycle, int period) {
        if (mapRegion == null) {
            mapRegion.drawIconsInSetC(selected, cycle, cycle);
            return;
        }
        for (Entity entity : (List<Entity>) mapRegion.objects) {
            if (!entity.isVisible(1178602683)) {
                continue;
            }
            MapElementDefinition element = MapElementDefinition.lookup(entity.getDefinitionId(1424472178));
            if (null != element && selected.contains(MapElementDefinition.getIndexStatic(element, 1848305703))) {
                mapRegion.drawBlinkingIcon(element, -872342089 * entity.screenX, entity.screenY * -2052068051, cycle, period, (byte) 10);
            }
        }
    }

    /**
     * Same as drawTile, without pSeq.
     */
    void drawSpriteA(int x, int y, int size) {
        MapIcon sprite = getCachedSprite(baseX * 1394367255, baseY * -782690463, 1426857859 * zoom);
        if (null == sprite) {
            return;
        }
        if (size == 1124589760 * zoom) {
            sprite.drawPlain(x, y);
        } else {
            sprite.drawScaled(x, y, size, size);
        }
    }

    /**
     * Same as drawTile, without pSeq.
     */
    void drawSpriteB(int x, int y, int size) {
        MapIcon sprite = getCachedSprite(baseX * 1394367255, baseY * -782690463, 1426857859 * zoom);
        if (null == sprite) {
            return;
        }
        if (size == 1124589760 * zoom) {
            sprite.drawPlain(x, y);
        } else {
            sprite.drawScaled(x, y, size, size);
        }
    }

    /**
     * Same as loadFromQueue, as an instance method.
     */
    boolean loadAll(ObjectPool pool) {
        iconsByPosition.clear();
        if (null != region) {
            RegionBase.load(region, pool, (byte) -91);
            if (region.isLoaded((byte) -127)) {
                loadObjectsInArea(0, 0, 64, 64, region, (short) 24387);
                return true;
            }
            return false;
        }
        boolean loaded = true;
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) chunks) {
            RegionBase.load(chunk, pool, (byte) -115);
            loaded &= chunk.isLoaded((byte) -112);
        }

        if (loaded) {
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) chunks) {
                loadObjectsInArea(chunk.getX((byte) 45) * 8, chunk.getY(-2001941343) * 8, 8, 8, chunk, (short) 15354);
            }
        }

        return loaded;
    }

    /**
     * Resets the region or every chunk, as resetAllRegions does, with no pSeq rule.
     */
    void clearRegionB() {
        if (null != this.region) {
            this.region.reset(1589623987);
        } else {
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) this.chunks) {
                chunk.reset(1589623987);
            }
        }
    }

    /**
     * Draws one full tile edge, where orientation modulo 4 gives 0 left, 1 top, 2 right and 3
     * bottom. With a 4-pixel tile at x 2, y 63, side 3 is a horizontal line four pixels long from
     * pixel 8, at row 0 + 4 - 1 = 3. Orientations past 3 wrap, so 4 draws the left edge again. A
     * negative orientation gives a negative remainder and draws nothing. A pSeq at or below 7
     * throws.
     */
    public static void drawWallEdge(MapRegion mapRegion, int x, int y, int orientation, int color, byte pSeq) {
        if (mapRegion == null) {
            mapRegion.drawBorderEdge(x, x, x, x, pSeq);
        }
        try {
            int side = orientation % 4;
            if (0 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }

                Rasterizer.drawVLine(mapRegion.zoom * 1426857859 * x, mapRegion.zoom * 1426857859 * (63 - y), 1426857859 * mapRegion.zoom, color);
            }

            if (1 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }

                Rasterizer.drawHLine(mapRegion.zoom * 1426857859 * x, mapRegion.zoom * 1426857859 * (63 - y), 1426857859 * mapRegion.zoom, color);
            }

            if (2 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }

                Rasterizer.drawVLine(mapRegion.zoom * 1426857859 * x + 1426857859 * mapRegion.zoom - 1, mapRegion.zoom * 1426857859 * (63 - y), 1426857859 * mapRegion.zoom, color);
            }

            if (3 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }

                Rasterizer.drawHLine(mapRegion.zoom * 1426857859 * x, mapRegion.zoom * 1426857859 + (63 - y) * (mapRegion.zoom * 1426857859) - 1, 1426857859 * mapRegion.zoom, color);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bc(" + ')');
        }
    }

    /**
     * Same edge drawing as drawWallEdge, without pSeq.
     */
    void drawWallSegment(int x, int y, int orientation, int color) {
        int side = orientation % 4;
        if (0 == side) {
            Rasterizer.drawVLine(1426857859 * zoom * x, 1426857859 * zoom * (63 - y), zoom * 1426857859, color);
        }

        if (1 == side) {
            Rasterizer.drawHLine(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), zoom * 1426857859, color);
        }

        if (2 == side) {
            Rasterizer.drawVLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 * (63 - y), 1426857859 * zoom, color);
        }

        if (3 == side) {
            Rasterizer.drawHLine(1426857859 * zoom * x, 1426857859 * zoom + (63 - y) * (zoom * 1426857859) - 1, zoom * 1426857859, color);
        }
    }

    /**
     * Same edge drawing as drawWallEdge, without pSeq.
     */
    void drawWallEdgeB(int x, int y, int orientation, int color) {
        int side = orientation % 4;
        if (0 == side) {
            Rasterizer.drawVLine(1426857859 * zoom * x, 1426857859 * zoom * (63 - y), zoom * 1426857859, color);
        }

        if (1 == side) {
            Rasterizer.drawHLine(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), zoom * 1426857859, color);
        }

        if (2 == side) {
            Rasterizer.drawVLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 * (63 - y), 1426857859 * zoom, color);
        }

        if (3 == side) {
            Rasterizer.drawHLine(1426857859 * zoom * x, 1426857859 * zoom + (63 - y) * (zoom * 1426857859) - 1, zoom * 1426857859, color);
        }
    }

    /**
     * Same as setRegion; pSeq is not used.
     */
    void setRegionQuiet(SingleRegion region, List icons, byte pSeq) {
        try {
            iconsByPosition.clear();
            this.region = region;
            addIconsFromList(icons, 2108533450);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.ad(" + ')');
        }
    }

    /**
     * Same as loadFromQueue.
     */
    boolean loadRegionObjects(ObjectPool pool) {
        iconsByPosition.clear();
        if (null != region) {
            RegionBase.load(region, pool, (byte) -80);
            if (region.isLoaded((byte) -80)) {
                loadObjectsInArea(0, 0, 64, 64, region, (short) 22226);
                return true;
            }
            return false;
        }
        boolean loaded = true;
        for (ChunkRegion chunk : (LinkedList<ChunkRegion>) chunks) {
            RegionBase.load(chunk, pool, (byte) -21);
            loaded &= chunk.isLoaded((byte) -74);
        }
        if (loaded) {
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) chunks) {
                loadObjectsInArea(chunk.getX((byte) 5) * 8, chunk.getY(826640575) * 8, 8, 8, chunk, (short) 30936);
            }
        }
        return loaded;
    }

    /**
     * Draws scene sprites for one tile on every plane. An object counts when isSceneryType accepts
     * its type or its type is a floor decoration, and only when its definition has a mapSceneId
     * other than -1. That id indexes sceneSprites. pSeq must be below 1066480791, or the call
     * throws or returns.
     */
    void drawSprites(int x, int y, RegionBase data, MapIcon[] sceneSprites, int pSeq) {
        try {
            for (int plane = 0; plane < data.planes * -1458552655; plane++) {
                if (pSeq >= 1066480791) {
                    throw new IllegalStateException();
                }
                LocObject[] locs = data.objects[plane][x][y];
                if (null != locs) {
                    if (0 == locs.length) {
                        if (pSeq >= 1066480791) {
                            throw new IllegalStateException();
                        }
                    } else {
                        for (int i = 0; i < locs.length; i++) {
                            if (pSeq >= 1066480791) {
                                throw new IllegalStateException();
                            }
                            LocObject loc = locs[i];
                            // Types that isSceneryType rejects are skipped unless they are floor
                            // decorations.
                            if (!ObjectTypeGroups.isSceneryType(1344574765 * loc.type, -1733802314)) {
                                if (pSeq >= 1066480791) {
                                    throw new IllegalStateException();
                                }
                                int type = 1344574765 * loc.type;
                                boolean floorDecoration;
                                if (1210136731 * ObjectTypeIds.FLOOR_DECORATION.id == type) {
                                    if (pSeq >= 1066480791) {
                                        throw new IllegalStateException();
                                    }
                                    floorDecoration = true;
                                } else {
                                    floorDecoration = false;
                                }
                                if (!floorDecoration) {
                                    if (pSeq >= 1066480791) {
                                        throw new IllegalStateException();
                                    }
                                    continue;
                                }
                            }
                            ObjectDefinition definition = ObjectDefinitionLoader.load(loc.objectId * -1660787691, -2013468955);
                            if (-1 != definition.mapSceneId * -1270488351) {
                                if (pSeq >= 1066480791) {
                                    return;
                                }
                                // rotated objects swap their footprint dimensions
                                int size;
                                // Orientations 1 and 3 take sizeX, and the others take sizeY. The
                                // top of the sprite is (64 - size - y) tiles down, so with size 2,
                                // y 10 and a 4-pixel tile it starts at pixel 208, the top of tile
                                // y 11.
                                if (loc.orientation * -979632873 != 1) {
                                    if (3 != -979632873 * loc.orientation) {
                                        size = definition.sizeY * -729016067;
                                    } else {
                                        if (pSeq >= 1066480791) {
                                            throw new IllegalStateException();
                                        }
                                        size = -1969198077 * definition.sizeX;
                                    }
                                } else {
                                    size = -1969198077 * definition.sizeX;
                                }
                                MapIcon.drawScaled(sceneSprites[definition.mapSceneId * -1270488351], x * (1426857859 * zoom),
                                        (64 - size - y) * (1426857859 * zoom), -1441251578 * zoom, -1441251578 * zoom);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.at(" + ')');
        }
    }

    // Packs plane, x and y into one key.
    static long packPosition(int x, int y, int plane) {
        // The shifts happen in int before widening to long, so x 5, y 7, plane 1 gives 65536 +
        // 1280 + 7 = 66823. x and y above 255 overlap the next field.
        return plane << 16 | x << 8 | y;
    }

    /**
     * Same packing as packPosition.
     */
    static long packTileKey(int x, int y, int plane) {
        return plane << 16 | x << 8 | y;
    }

    /**
     * Same packing as packPosition.
     */
    static long packSpriteKey(int x, int y, int plane) {
        return plane << 16 | x << 8 | y;
    }

    /**
     * Same reset as clearRegionB.
     */
    void resetLoadedData() {
        if (null != region) {
            region.reset(1589623987);
        } else {
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) chunks) {
                chunk.reset(1589623987);
            }
        }
    }

    /**
     * Same as stepAnimations.
     */
    void advanceAnimations() {
        for (Entity entity : (Collection<Entity>) iconsByPosition.values()) {
            if (entity instanceof AnimatedMapObject) {
                AnimatedMapObject.tick((AnimatedMapObject) entity, 1591098882);
            }
        }
    }

    /**
     * Same upper-plane overlay paint as drawUnderlay, without pSeq.
     */
    void drawUpperOverlays(int x, int y, RegionBase data, KeyMapper painter) {
        for (int plane = 1; plane < -1458552655 * data.planes; plane++) {
            int overlay = data.overlayIds[plane][x][y] - 1;
            if (overlay > -1) {
                int color = ColorLookup.colorFor(overlay, 277158727 * defaultColor, -980853444);
                if (0 == data.overlayTypes[plane][x][y]) {
                    Rasterizer.fillRect(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1426857859 * zoom, 1426857859 * zoom, color);
                } else {
                    painter.drawQuad(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), 0, color, 1426857859 * zoom, zoom * 1426857859,
                            data.overlayTypes[plane][x][y], data.overlayRotations[plane][x][y], -340716518);
                }
            }
        }
    }

    /**
     * Same reset as clearRegionB.
     */
    void releaseRegionData() {
        if (null != region) {
            region.reset(1589623987);
        } else {
            for (ChunkRegion chunk : (LinkedList<ChunkRegion>) chunks) {
                chunk.reset(1589623987);
            }
        }
    }

    /**
     * Same tile scan as addObjects.
     */
    void addObjectsInArea(int startX, int startY, int width, int height, RegionBase data) {
        for (int x = startX; x < width + startX; x++) {
            for (int y = startY; y < height + startY; y++) {
                planes:
                for (int plane = 0; plane < data.planes * -1458552655; plane++) {
                    LocObject[] locs = data.objects[plane][x][y];
                    if (locs != null && locs.length != 0) {
                        for (int i = 0; i < locs.length; i++) {
                            ObjectDefinition definition = ObjectDefinitionLoader.load(-1660787691 * locs[i].objectId, 9020036);
                            if (isVisibleObject(definition)) {
                                addLocObject(definition, plane, x, y, data, -352218564);
                                break planes;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as drawIconLabel, without pSeq or exception wrapping.
     */
    void drawLabel(Entity entity, MapElementDefinition element, int x, int y, float scale) {
        LabelMetrics label = entity.getLabel(-1773590672);
        if (label == null) {
            return;
        }
        if (!FontKey.isReady(label.fontKey, scale, (byte) -6)) {
            return;
        }
        TextFont font = (TextFont) fontMap.get(label.fontKey);
        font.drawText(label.text, x - -951665473 * label.width / 2, y, -951665473 * label.width, label.height * 30964813,
                0xff000000 | element.scale * 2117375089, 0, 1, 0, font.lineHeight / 2);
    }

    /**
     * Same as drawIconSprite, without pSeq.
     */
    void drawElementSprite(MapElementDefinition element, int x, int y) {
        MapIcon sprite = element.resolveIcon(false, 25904472);
        if (sprite != null) {
            sprite.drawAt(getHorizontalOffset(sprite, element.elementType, 2062400337) + x, y + getVerticalOffset(sprite, element.iconType, 1688957229));
        }
    }

    /**
     * Static form of addObjects, adding the icons to mapRegion.
     */
    public static void addObjectsStatic(MapRegion mapRegion, int startX, int startY, int width, int height, RegionBase data) {
        if (mapRegion == null) {
            mapRegion.drawSpriteB(startX, startX, startX);
        }
        for (int x = startX; x < width + startX; x++) {
            for (int y = startY; y < height + startY; y++) {
                planes:
                for (int plane = 0; plane < data.planes * -1458552655; plane++) {
                    LocObject[] locs = data.objects[plane][x][y];
                    if (locs != null && locs.length != 0) {
                        for (int i = 0; i < locs.length; i++) {
                            ObjectDefinition definition = ObjectDefinitionLoader.load(-1660787691 * locs[i].objectId, -1780436074);
                            if (isVisibleObject(definition)) {
                                mapRegion.addLocObject(definition, plane, x, y, data, -2071451274);
                                break planes;
                            }
                        }
                    }
                }
            }
        }
    }

    public static OutputStream getOutputStream(TlsSocket socket) throws IOException {
        if (socket == null) {
            return socket.openOutputStream();
        }
        // Returns the output stream of the protocol object held in the socket's
        // val$tlsClientProtocol field.
        return socket.val$tlsClientProtocol.getOutputStream();
    }

    /**
     * Same anchor as getVerticalOffset.
     */
    int getIconYOffset(MapIcon icon, MapIconType type) {
        switch (1958491635 * type.id) {
            case 0:
                return -icon.height / 2;
            case 1:
                return 0;
            default:
                return -icon.height;
        }
    }

    /**
     * Same plane-0 paint as drawUnderlayImpl.
     */
    void drawGroundTile(int x, int y, RegionBase data, KeyMapper painter, Shading shading) {
        int underlay = data.underlayIds[0][x][y] - 1;
        int overlay = data.overlayIds[0][x][y] - 1;
        if (-1 == underlay && overlay == -1) {
            Rasterizer.fillRect(x * (zoom * 1426857859), zoom * 1426857859 * (63 - y), 1426857859 * zoom, zoom * 1426857859, 277158727 * defaultColor);
        }
        int overlayColor = 16711935;
        if (overlay != -1) {
            overlayColor = ColorLookup.colorFor(overlay, 277158727 * defaultColor, -980853444);
        }
        if (overlay > -1 && 0 == data.overlayTypes[0][x][y]) {
            Rasterizer.fillRect(zoom * 1426857859 * x, (63 - y) * (1426857859 * zoom), 1426857859 * zoom, zoom * 1426857859, overlayColor);
            return;
        }
        int tileColor = getTileColor(x, y, data, shading, 354880283);
        if (-1 == overlay) {
            Rasterizer.fillRect(zoom * 1426857859 * x, 1426857859 * zoom * (63 - y), 1426857859 * zoom, 1426857859 * zoom, tileColor);
            return;
        }
        painter.drawQuad(1426857859 * zoom * x, 1426857859 * zoom * (63 - y), tileColor, overlayColor, 1426857859 * zoom, 1426857859 * zoom,
                data.overlayTypes[0][x][y], data.overlayRotations[0][x][y], -661923082);
    }

    /**
     * Same upper-plane overlay paint as drawUnderlay, without pSeq.
     */
    void drawOverlayPlanes(int x, int y, RegionBase data, KeyMapper painter) {
        for (int plane = 1; plane < -1458552655 * data.planes; plane++) {
            int overlay = data.overlayIds[plane][x][y] - 1;
            if (overlay > -1) {
                int color = ColorLookup.colorFor(overlay, 277158727 * defaultColor, -980853444);
                if (0 == data.overlayTypes[plane][x][y]) {
                    Rasterizer.fillRect(zoom * 1426857859 * x, (63 - y) * (zoom * 1426857859), 1426857859 * zoom, 1426857859 * zoom, color);
                } else {
                    painter.drawQuad(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), 0, color, 1426857859 * zoom, zoom * 1426857859,
                            data.overlayTypes[plane][x][y], data.overlayRotations[plane][x][y], 406293988);
                }
            }
        }
    }

    /**
     * Same scene-sprite drawing as drawSprites, without pSeq.
     */
    void drawMapScenes(int x, int y, RegionBase data, MapIcon[] sceneSprites) {
        for (int plane = 0; plane < data.planes * -1458552655; plane++) {
            LocObject[] locs = data.objects[plane][x][y];
            if (null != locs && 0 != locs.length) {
                for (int i = 0; i < locs.length; i++) {
                    LocObject loc = locs[i];
                    if (!ObjectTypeGroups.isSceneryType(1344574765 * loc.type, -1533956754)) {
                        int type = 1344574765 * loc.type;
                        if (1210136731 * ObjectTypeIds.FLOOR_DECORATION.id != type) {
                            continue;
                        }
                    }
                    ObjectDefinition definition = ObjectDefinitionLoader.load(loc.objectId * -1660787691, -877521391);
                    if (-1 != definition.mapSceneId * -1270488351) {
                        int size = loc.orientation * -979632873 != 1 && 3 != -979632873 * loc.orientation ? definition.sizeY * -729016067
                                : -1969198077 * definition.sizeX;
                        MapIcon.drawScaled(sceneSprites[definition.mapSceneId * -1270488351], x * (1426857859 * zoom), (64 - size - y) * (1426857859 * zoom),
                                -1441251578 * zoom, -1441251578 * zoom);
                    }
                }
            }
        }
    }

    /**
     * Forwards to loadFromQueueB.
     */
    public static boolean loadChunkIcons(MapRegion mapRegion, ObjectPool pool) {
        return loadFromQueueB(mapRegion, pool);
    }

    /**
     * Same as addIcon.
     */
    void addMapObject(ObjectDefinition definition, int plane, int x, int y, RegionBase data) {
        Coord position = new Coord(plane, -954808896 * baseX + x, 1447417920 * baseY + y);
        Object o = null;
        Coord origin;
        if (null != region) {
            origin = new Coord(plane + region.originPlane * 375512237, x + region.originX * -1427798208, region.originY * 238120896 + y);
        } else {
            ChunkRegion chunk = (ChunkRegion) data;
            origin = new Coord(chunk.originPlane * 375512237 + plane, x + -1427798208 * chunk.originX + ChunkRegion.getLevel(chunk, -936471169) * 8,
                    y + chunk.originY * 238120896 + chunk.getPlane(1247187311) * 8);
        }
        Entity entity;
        if (definition.multiModelIds != null) {
            entity = new AnimatedMapObject(origin, position, 1263099805 * definition.animationId, this);
        } else {
            MapElementDefinition element = MapElementDefinition.lookup(definition.mapIconId * -610747083);
            entity = new MapIconEntity(origin, position, element.index * 917990275, createLabel(element, 1614483467));
        }
        if (MapElementDefinition.lookup(entity.getDefinitionId(668432521)).visible) {
            iconsByPosition.put(new Coord(0, x, y), entity);
        }
    }

    /**
     * Same as cacheSprite, including the shift-packed key and the cost of four per pixel.
     */
    static void storeSprite(MapIcon sprite, int x, int y, int plane) {
        HashTable.put(spriteCache, sprite, plane << 16 | x << 8 | y, 4 * sprite.pixels.length);
    }

    /**
     * Same as drawBlinkingIcon, without pSeq.
     */
    void drawFlashingIcon(MapElementDefinition element, int x, int y, int cycle, int period) {
        MapIcon sprite = element.resolveIcon(false, 458229122);
        if (null == sprite) {
            return;
        }
        sprite.drawAt(x - sprite.width / 2, y - sprite.height / 2);
        if (cycle % period < period / 2) {
            Rasterizer.drawCircle(x, y, 15, 16776960, 128);
            Rasterizer.drawCircle(x, y, 7, 16777215, 256);
        }
    }

    /**
     * Same as drawBlinkingIcon, without pSeq.
     */
    void drawPulsingIcon(MapElementDefinition element, int x, int y, int cycle, int period) {
        MapIcon sprite = element.resolveIcon(false, 204176048);
        if (null == sprite) {
            return;
        }
        sprite.drawAt(x - sprite.width / 2, y - sprite.height / 2);
        if (cycle % period < period / 2) {
            Rasterizer.drawCircle(x, y, 15, 16776960, 128);
            Rasterizer.drawCircle(x, y, 7, 16777215, 256);
        }
    }

    /**
     * Same as drawBlinkingIcon, without pSeq.
     */
    void drawHighlightedIcon(MapElementDefinition element, int x, int y, int cycle, int period) {
        MapIcon sprite = element.resolveIcon(false, 412045273);
        if (null == sprite) {
            return;
        }
        sprite.drawAt(x - sprite.width / 2, y - sprite.height / 2);
        if (cycle % period < period / 2) {
            Rasterizer.drawCircle(x, y, 15, 16776960, 128);
            Rasterizer.drawCircle(x, y, 7, 16777215, 256);
        }
    }

    /**
     * Static upper-plane overlay paint reading mapRegion's zoom and defaultColor.
     */
    public static void renderOverlayLayers(MapRegion mapRegion, int x, int y, RegionBase data, KeyMapper painter) {
        if (mapRegion == null) {
            mapRegion.advanceAnimations();
            return;
        }
        for (int plane = 1; plane < -1458552655 * data.planes; plane++) {
            int overlay = data.overlayIds[plane][x][y] - 1;
            if (overlay > -1) {
                int color = ColorLookup.colorFor(overlay, 277158727 * mapRegion.defaultColor, -980853444);
                if (0 == data.overlayTypes[plane][x][y]) {
                    Rasterizer.fillRect(mapRegion.zoom * 1426857859 * x, (63 - y) * (mapRegion.zoom * 1426857859), 1426857859 * mapRegion.zoom,
                            1426857859 * mapRegion.zoom, color);
                } else {
                    painter.drawQuad(x * (1426857859 * mapRegion.zoom), mapRegion.zoom * 1426857859 * (63 - y), 0, color, 1426857859 * mapRegion.zoom,
                            mapRegion.zoom * 1426857859, data.overlayTypes[plane][x][y], data.overlayRotations[plane][x][y], 1167957763);
                }
            }
        }
    }

    /**
     * Same edge drawing as drawWallEdge, without pSeq.
     */
    void drawWallSide(int x, int y, int orientation, int color) {
        int side = orientation % 4;
        if (0 == side) {
            Rasterizer.drawVLine(1426857859 * zoom * x, 1426857859 * zoom * (63 - y), zoom * 1426857859, color);
        }
        if (1 == side) {
            Rasterizer.drawHLine(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), zoom * 1426857859, color);
        }
        if (2 == side) {
            Rasterizer.drawVLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 * (63 - y), 1426857859 * zoom, color);
        }
        if (3 == side) {
            Rasterizer.drawHLine(1426857859 * zoom * x, 1426857859 * zoom + (63 - y) * (zoom * 1426857859) - 1, zoom * 1426857859, color);
        }
    }

    /**
     * Same scene-sprite drawing as drawSprites, without pSeq.
     */
    void drawSceneSprites(int x, int y, RegionBase data, MapIcon[] sceneSprites) {
        for (int plane = 0; plane < data.planes * -1458552655; plane++) {
            LocObject[] locs = data.objects[plane][x][y];
            if (null != locs && 0 != locs.length) {
                for (int i = 0; i < locs.length; i++) {
                    LocObject loc = locs[i];
                    if (!ObjectTypeGroups.isSceneryType(1344574765 * loc.type, -1904365523)) {
                        int type = 1344574765 * loc.type;
                        if (1210136731 * ObjectTypeIds.FLOOR_DECORATION.id != type) {
                            continue;
                        }
                    }
                    ObjectDefinition definition = ObjectDefinitionLoader.load(loc.objectId * -1660787691, -1463268551);
                    if (-1 != definition.mapSceneId * -1270488351) {
                        int size = loc.orientation * -979632873 != 1 && 3 != -979632873 * loc.orientation ? definition.sizeY * -729016067
                                : -1969198077 * definition.sizeX;
                        MapIcon.drawScaled(sceneSprites[definition.mapSceneId * -1270488351], x * (1426857859 * zoom),
                                (64 - size - y) * (1426857859 * zoom), -1441251578 * zoom, -1441251578 * zoom);
                    }
                }
            }
        }
    }

    /**
     * Same anchor as getHorizontalOffset.
     */
    int getIconXOffset(MapIcon icon, ElementType type) {
        switch (type.id * 1148356703) {
            case 0:
                return 0;
            case 1:
                return -icon.width / 2;
            default:
                return -icon.width;
        }
    }

    /**
     * Same anchor as getHorizontalOffset.
     */
    int getAnchorXOffset(MapIcon icon, ElementType type) {
        switch (type.id * 1148356703) {
            case 0:
                return 0;
            case 1:
                return -icon.width / 2;
            default:
                return -icon.width;
        }
    }

    /**
     * Same anchor as getVerticalOffset.
     */
    int getAnchorYOffset(MapIcon icon, MapIconType type) {
        switch (1958491635 * type.id) {
            case 0:
                return -icon.height / 2;
            case 1:
                return 0;
            default:
                return -icon.height;
        }
    }

    /**
     * Same anchor as getVerticalOffset.
     */
    int getSpriteYOffset(MapIcon icon, MapIconType type) {
        switch (1958491635 * type.id) {
            case 0:
                return -icon.height / 2;
            case 1:
                return 0;
            default:
                return -icon.height;
        }
    }

    /**
     * Builds a label for the element with this id through createLabel; it is null under the same
     * conditions.
     */
    LabelMetrics labelFor(int id) {
        return createLabel(MapElementDefinition.lookup(id), 1715664931);
    }

    /**
     * Builds a label for the element with this id through createLabel; it is null under the same
     * conditions.
     */
    LabelMetrics labelForElement(int id) {
        return createLabel(MapElementDefinition.lookup(id), 2089482223);
    }

    /**
     * Exposes the tile-data icons as an unmodifiable view of the live map values. Later loads show
     * through, and callers cannot add or remove through it. List icons in objects are not
     * included.
     */
    @Override
    public Collection getMapIcons() {
        return Collections.unmodifiableCollection(getIconsByPosition().values());
    }

    /**
     * Same as drawCell, without the wrapper.
     */
    void drawCellFeatures(int x, int y, RegionBase data, KeyMapper painter, MapIcon[] sceneSprites) {
        drawWalls(x, y, data, -1542060733);
        drawSprites(x, y, data, sceneSprites, 133093043);
    }

    /**
     * Static form of loadChunksFromSet.
     */
    public static void loadChunksStatic(MapRegion mapRegion, HashSet chunkSet, List icons) {
        if (mapRegion == null) {
            mapRegion.stepAnimations();
        }
        mapRegion.iconsByPosition.clear();
        for (ChunkRegion chunk : (HashSet<ChunkRegion>) chunkSet) {
            if (chunk.getRegionX(-433146419) == mapRegion.baseX * 1394367255 && chunk.getRegionY((byte) 1) == mapRegion.baseY * -782690463) {
                mapRegion.chunks.add(chunk);
            }
        }
        mapRegion.addIconsFromList(icons, 1624708811);
    }

    /**
     * Same as drawIconsInRange, as an instance method with the same pSeq rule.
     */
    void layoutObjectIcons(int x, int y, HashSet hidden, int size, int pSeq) {
        try {
            float scale = size / 64.0F;
            for (Entity entity : (List<Entity>) objects) {
                if (!entity.isVisible(1178602683)) {
                    if (pSeq != -1012291551) {
                        return;
                    }
                    continue;
                }
                int tileX = -57120625 * entity.coord.x % 64;
                int tileY = entity.coord.y * 993901363 % 64;
                entity.screenX = (int) (x + scale * tileX) * 852054023;
                entity.screenY = (int) (y + scale * (63 - tileY)) * 1857415845;
                if (hidden.contains(entity.getDefinitionId(375008348))) {
                    if (pSeq != -1012291551) {
                        return;
                    }
                    continue;
                }
                placeIcon(entity, -872342089 * entity.screenX, -2052068051 * entity.screenY, scale, 155123678);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bq(" + ')');
        }
    }

    /**
     * Same as drawWallEdge, as an instance method with the same pSeq rule.
     */
    void drawBorderEdge(int x, int y, int orientation, int color, byte pSeq) {
        try {
            int side = orientation % 4;
            if (0 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }
                Rasterizer.drawVLine(1426857859 * zoom * x, 1426857859 * zoom * (63 - y), zoom * 1426857859, color);
            }
            if (1 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }
                Rasterizer.drawHLine(x * (1426857859 * zoom), zoom * 1426857859 * (63 - y), zoom * 1426857859, color);
            }
            if (2 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }
                Rasterizer.drawVLine(x * (zoom * 1426857859) + zoom * 1426857859 - 1, zoom * 1426857859 * (63 - y), 1426857859 * zoom, color);
            }
            if (3 == side) {
                if (pSeq <= 7) {
                    throw new IllegalStateException();
                }
                Rasterizer.drawHLine(1426857859 * zoom * x, 1426857859 * zoom + (63 - y) * (zoom * 1426857859) - 1,
                        zoom * 1426857859, color);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "le.bc(" + ')');
        }
    }

    /**
     * Static form of setRegion.
     */
    public static void setRegionStatic(MapRegion mapRegion, SingleRegion region, List icons) {
        mapRegion.iconsByPosition.clear();
        mapRegion.region = region;
        mapRegion.addIconsFromList(icons, 2023502845);
    }

    /**
     * Static form of drawUnderlayImpl, reading zoom and defaultColor from mapRegion.
     */
    public static void drawUnderlayStatic(MapRegion mapRegion, int x, int y, RegionBase data, KeyMapper painter, Shading shading) {
        if (mapRegion == null) {
            mapRegion.refreshAnimations();
        }
        int underlay = data.underlayIds[0][x][y] - 1;
        int overlay = data.overlayIds[0][x][y] - 1;
        if (-1 == underlay && overlay == -1) {
            Rasterizer.fillRect(x * (mapRegion.zoom * 1426857859), mapRegion.zoom * 1426857859 * (63 - y), 1426857859 * mapRegion.zoom,
                    mapRegion.zoom * 1426857859, 277158727 * mapRegion.defaultColor);
        }
        int overlayColor = 16711935;
        if (overlay != -1) {
            overlayColor = ColorLookup.colorFor(overlay, 277158727 * mapRegion.defaultColor, -980853444);
        }
        if (overlay > -1 && 0 == data.overlayTypes[0][x][y]) {
            Rasterizer.fillRect(mapRegion.zoom * 1426857859 * x, (63 - y) * (1426857859 * mapRegion.zoom), 1426857859 * mapRegion.zoom,
                    mapRegion.zoom * 1426857859, overlayColor);
            return;
        }
        int tileColor = mapRegion.getTileColor(x, y, data, shading, 725676278);
        if (-1 == overlay) {
            Rasterizer.fillRect(mapRegion.zoom * 1426857859 * x, 1426857859 * mapRegion.zoom * (63 - y), 1426857859 * mapRegion.zoom,
                    1426857859 * mapRegion.zoom, tileColor);
            return;
        }
        painter.drawQuad(1426857859 * mapRegion.zoom * x, 1426857859 * mapRegion.zoom * (63 - y), tileColor, overlayColor, 1426857859 * mapRegion.zoom,
                1426857859 * mapRegion.zoom, data.overlayTypes[0][x][y], data.overlayRotations[0][x][y], 1056789061);
    }

    /**
     * Same as renderAllCellsC.
     */
    void renderRegionCells(KeyMapper painter, MapIcon[] sceneSprites, Shading shading) {
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                drawUnderlayB(x, y, region, painter, shading, (byte) 74);
                drawUnderlay(x, y, region, painter, -1042657507);
            }
        }
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                drawCell(x, y, region, painter, sceneSprites, 404461712);
            }
        }
    }
}
