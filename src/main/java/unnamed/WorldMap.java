package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The world map's state that scripts drive: its areas and the open one, the centre tile and zoom,
 * the flag marker, and which elements, element categories and labels show. Its areas are read at
 * start from the config archive (group AREAS, file = area id); its icons (elements) are those of
 * the MapRegions loaded for the open area.
 */
public class WorldMap {
    // the config group of the area files
    static final int AREAS = 45;


    /**
     * The areas are in file-id order. Lookups below return the first match.
     */
    final List<WorldMapArea> areas = new ArrayList<>();
    final List<Entity> elements = new ArrayList<>();
    WorldMapArea openArea;
    int plane;
    int centerX;
    int centerY;
    /**
     * Scripts set the zoom directly. It is not checked against the area's zoom level.
     */
    int zoom = 100;
    int width;
    int height;
    Coord marker;
    /**
     * The value -1 means no marker category, as WorldMapUtil.clearMarkerCategory sets it.
     */
    int markerCategory = -1;
    boolean elementsVisible = true;
    boolean labelsVisible = true;
    /**
     * These sets hold hidden ids, so an empty set means every element shows.
     */
    final Set<Integer> hiddenElements = new HashSet<>();
    final Set<Integer> hiddenCategories = new HashSet<>();
    /**
     * This is the next index for nextElement. firstElement resets it.
     */
    int elementCursor;

    /**
     * reads every area file of the config archive: its name (a string), origin (a packed
     * tile, 4 bytes), zoom and plane, then min x, min y, max x and max y in 64-tile squares (1 byte
     * each).
     */
    void loadAreas(ObjectPool config) {
        // The list is cleared first so that loading again does not add every area twice.
        areas.clear();
        for (int id : config.getFileIds(AREAS, (byte) 0)) {
            Buffer in = new Buffer(config.getFile(AREAS, id, 0));
            // The read order must match the file layout and the constructor's parameter order:
            // name, origin, zoom, plane, min x, min y, max x, max y.
            areas.add(new WorldMapArea(id, in.readString(1400431138), new Coord(in.readInt(0)), in.readUnsignedByte(0), in.readUnsignedByte(0),
                    in.readUnsignedByte(0), in.readUnsignedByte(0), in.readUnsignedByte(0), in.readUnsignedByte(0)));
        }
    }

    /**
     * opens the area: each of its 64-tile squares (x, y) is a MapRegion filled from source
     * region x << 8 | y of the map archive, and the elements become those regions' icons.
     */
    void open(WorldMapArea area) {
        openArea = area;
        elements.clear();
        ObjectPool maps = client.archives[ObjectPool.MAPS];
        // With no map archive the loop never runs, and the area opens with no elements.
        for (int x = area.minX; x <= area.maxX && maps != null; x++) {
            for (int y = area.minY; y <= area.maxY; y++) {
                // The source region is x << 8 | y. For example, square (50, 50) becomes 12800 + 50
                // = 12850, so y must stay below 256.
                MapRegion region = new MapRegion(x, y, 0, null);
                region.setRegion(new SingleRegion(x << 8 | y, area.plane), new ArrayList());
                region.loadRegionData(maps, 270388781);
                elements.addAll(region.getMapIcons());
            }
        }
    }

    /**
     * Returns null when no area has the id.
     */
    WorldMapArea getLocation(int id, byte guard) {
        for (WorldMapArea area : areas) {
            if (area.id == id) {
                return area;
            }
        }
        return null;
    }

    /**
     * When areas overlap, the first area in load order wins. Returns null when none holds the
     * tile.
     */
    WorldMapArea findLocationAt(int plane, int x, int y, int guard) {
        for (WorldMapArea area : areas) {
            if (area.contains(plane, x, y, (byte) 0)) {
                return area;
            }
        }
        return null;
    }

    WorldMapArea getCurrentLocation(int guard) {
        return openArea;
    }

    /** Opens the area holding the tile (when jump is set even if another area is open) and centres on it. */
    void moveTo(int plane, int x, int y, boolean jump, int guard) {
        // The view is centred even when no area holds the tile. Without jump, an area that is
        // already open stays open.
        WorldMapArea area = findLocationAt(plane, x, y, guard);
        if (area != null && (jump || openArea == null)) {
            open(area);
        }
        centerAtPlane(plane, x, y, (byte) 0);
    }

    /** Opens the area and centres on its origin. */
    void openLocation(int id, byte guard) {
        WorldMapArea area = getLocation(id, guard);
        if (area != null) {
            open(area);
            // The origin's fields are stored scaled, so each is multiplied back before use.
            centerAtPlane(area.origin.plane * 1202911147, area.origin.x * -57120625, area.origin.y * 993901363, guard);
        }
    }

    int getOpenLocationId(byte guard) {
        // Returns -1 when no area is open.
        return openArea == null ? -1 : openArea.id;
    }

    boolean isEnabled(byte guard) {
        return openArea != null;
    }

    void setZoom(int zoom, byte guard) {
        this.zoom = zoom;
    }

    void centerAt(int x, int y, int guard) {
        centerAtPlane(plane, x, y, (byte) 0);
    }

    void jumpAt(int x, int y, byte guard) {
        centerAtPlane(plane, x, y, guard);
    }

    void centerAtPlane(int plane, int x, int y, byte guard) {
        this.plane = plane;
        centerX = x;
        centerY = y;
    }

    void jumpAtPlane(int plane, int x, int y, int guard) {
        centerAtPlane(plane, x, y, (byte) 0);
    }

    Coord getCenter(int guard) {
        // Returns null with no open area, even though the centre fields keep their last values.
        return openArea == null ? null : new Coord(plane, centerX, centerY);
    }

    int getWidth(short guard) {
        return width;
    }

    int getHeight(byte guard) {
        return height;
    }

    void setMarker(int packed, int guard) {
        marker = new Coord(packed);
    }

    void clearMarker(int guard) {
        marker = null;
    }

    void setMarkerCategory(int category, int guard) {
        markerCategory = category;
    }

    void setElementsVisible(boolean visible, byte guard) {
        elementsVisible = visible;
    }

    void toggleElement(int id, int guard) {
        // Set.remove returns false when the id is absent, so one call both tests and unhides.
        if (!hiddenElements.remove(id)) {
            hiddenElements.add(id);
        }
    }

    void toggleCategory(int category, int guard) {
        if (!hiddenCategories.remove(category)) {
            hiddenCategories.add(category);
        }
    }

    void setLabelsVisible(boolean visible, int guard) {
        labelsVisible = visible;
    }

    /**
     * Unlike toggleCategory, this sets the state outright, so calling it twice has no further
     * effect.
     */
    void setCategoryVisible(int category, boolean visible, int guard) {
        if (visible) {
            hiddenCategories.remove(category);
        } else {
            hiddenCategories.add(category);
        }
    }

    boolean isCategoryVisible(int category, byte guard) {
        return !hiddenCategories.contains(category);
    }

    /** The tile of the element with this id nearest to from, or null. */
    Coord findElement(int id, Coord from, int guard) {
        // Only elements on from's plane count. An empty element list returns null without reading
        // from.
        Coord nearest = null;
        long best = Long.MAX_VALUE;
        for (Entity element : elements) {
            if (element.getDefinitionId(guard) != id || element.coord.plane != from.plane) {
                continue;
            }
            // The coordinates are scaled, so they are multiplied back before subtracting.
            long dx = element.coord.x * -57120625 - from.x * -57120625;
            long dy = element.coord.y * 993901363 - from.y * 993901363;
            // The squares are taken in long so they cannot overflow int. A strict less-than keeps
            // the first of equally near elements. For example, dx 3 and dy 4 give 25.
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = element.coord;
            }
        }
        return nearest;
    }

    Entity firstElement(int guard) {
        elementCursor = 0;
        return nextElement(guard);
    }

    Entity nextElement(int guard) {
        // Returns null once the cursor reaches the end, including after open empties the list.
        return elementCursor < elements.size() ? elements.get(elementCursor++) : null;
    }
}
