/*
 * Builds a small cache in a temporary folder holding one map square with tiles, three placed
 * objects, a ground sprite, map element, overlay and sprite data and a world map area, then checks
 * MapRegion against it. The tests cover loading icons from a single region or from moved chunks,
 * rendering the cached square image, drawing it at two scales, laying out and hit-testing icon
 * sprites and labels, and script opcodes that walk an area's icons. cache() writes and opens the
 * pools and swaps the CONFIG pool into client.archives, and restore() puts back the CONFIG and
 * MAPS pools it saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapRegionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Square x goes in the high byte and y in the low byte, so (50 << 8) | 50 = 12850; it is the
     * group id for both map files and for the ground sprite in archive 7.
     */
    static final int REGION = 50 << 8 | 50;

    static final int GROUND = 0xff336699;

    /**
     * Expected to be the rendered color of overlay 0, whose definition bytes cache() stores in
     * CONFIG group 14.
     */
    static final int OVERLAY = 0xffaa0000;

    static final int SCENE = 0xff00ff00;

    ObjectPool[] pools;

    /**
     * Handed to every MapRegion; cache() adds the default TextFont with all 256 advances set to 6.
     */
    HashMap fonts = new HashMap();

    /** Tiles: underlay 0 everywhere on plane 0, overlay 0 at (0, 0), full tile. */
    static byte[] tiles() {
        // One leading byte, then 64 × 64 six-byte records in x-major order, so the file is 1 +
        // 4096 × 6 = 24577 bytes long.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                DefinitionTest.writeShort(out, 1);
                // The second short is 1 only for tile (0, 0), which is the one tile the render
                // test expects in the overlay color.
                DefinitionTest.writeShort(out, x == 0 && y == 0 ? 1 : 0);
                out.write(0);
                out.write(0);
            }
        }
        return out.toByteArray();
    }

    /** Objects: an inn (100) at (10, 20), a flagged wall (101) at (5, 5), scenery (102) at (30, 30). */
    static byte[] objects() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each row is {object id, second byte, third byte, local x, local y}, and a zero byte is
        // written between the third byte and x.
        int[][] locs = {{100, 10, 0, 10, 20}, {101, 0, 0, 5, 5}, {102, 10, 0, 30, 30}};
        // The record count comes first as a short, so the reader knows three records follow.
        DefinitionTest.writeShort(out, locs.length);
        for (int[] loc : locs) {
            DefinitionTest.writeShort(out, loc[0]);
            out.write(loc[1]);
            out.write(loc[2]);
            out.write(0);
            out.write(loc[3]);
            out.write(loc[4]);
        }
        return out.toByteArray();
    }

    @Before
    public void cache() throws Exception {
        // A new folder for each test, so cache files written by one test never reach another.
        File cache = this.folder.newFolder();
        CacheTest.put(cache, ObjectPool.CONFIG, 35, 0, DefinitionTest.element(5, "Inn", 0x00ff00, 0, 3, null, 12), 0);
        CacheTest.put(cache, ObjectPool.CONFIG, 14, 0, new byte[] {(byte) 0xff, (byte) 0xaa, 0, 0}, 0);
        CacheTest.put(cache, ObjectPool.SPRITES, 5, 0, DefinitionTest.sprite(2, 3, 0xff112233), 0);
        CacheTest.put(cache, ObjectPool.MAPS, REGION, 0, tiles(), 2);
        CacheTest.put(cache, ObjectPool.MAPS, REGION, 1, objects(), 0);
        CacheTest.put(cache, 7, REGION, 0, DefinitionTest.sprite(64, 64, GROUND), 2);
        // objects: the inn shows map element 0, the wall is drawn red, the scenery shows scene sprite 0
        CacheTest.put(cache, ObjectPool.CONFIG, ObjectDefinitions.GROUP, 100, new byte[] {6, 0, 0, 0}, 0);
        CacheTest.put(cache, ObjectPool.CONFIG, ObjectDefinitions.GROUP, 101, new byte[] {9, 0}, 0);
        CacheTest.put(cache, ObjectPool.CONFIG, ObjectDefinitions.GROUP, 102, new byte[] {8, 0, 0, 0}, 0);
        // world map area 1, "Vale": origin 0/3232/3232, zoom 4, plane 0, square (50, 50) only
        ByteArrayOutputStream area = new ByteArrayOutputStream();
        DefinitionTest.writeString(area, "Vale");
        // Packs the area origin as x << 14 | y with both at 50 × 64 + 32 = 3232, giving 52956320.
        CacheTest.writeInt(area, (50 * 64 + 32) << 14 | 50 * 64 + 32);
        area.writeBytes(new byte[] {4, 0, 50, 50, 50, 50});
        CacheTest.put(cache, ObjectPool.CONFIG, WorldMap.AREAS, 1, area.toByteArray(), 0);
        this.pools = ObjectPool.openAll(cache.getPath());
        StringCodec.store = this.pools[ObjectPool.CONFIG];
        // Cleared so overlay 0 is parsed from this test's cache and not taken from an entry cached
        // earlier.
        OverlayDefinition.cache.clear();
        MapElementDefinition.initialize(this.pools[ObjectPool.CONFIG], this.pools[ObjectPool.SPRITES]);
        // Both pools are saved before the next line replaces CONFIG; saving afterwards would make
        // restore() put back this test's pool.
        this.config = client.archives[ObjectPool.CONFIG];
        this.maps = client.archives[ObjectPool.MAPS];
        client.archives[ObjectPool.CONFIG] = this.pools[ObjectPool.CONFIG];
        // Dropping any cached definitions 100 to 102 makes them load from the new CONFIG pool.
        for (int id = 100; id <= 102; id++) {
            ObjectDefinitions.definitions.remove(id);
        }
        int[] advances = new int[256];
        Arrays.fill(advances, 6);
        this.fonts.put(FontKey.DEFAULT, new TextFont(advances, 12));
    }

    ObjectPool config;

    ObjectPool maps;

    @After
    public void restore() {
        client.archives[ObjectPool.CONFIG] = this.config;
        client.archives[ObjectPool.MAPS] = this.maps;
    }

    static MapIcon target() {
        // Draw calls made after prepare() land in this 256 × 256 image, which is why each test
        // reads pixels from the target it prepared last.
        MapIcon target = new MapIcon(256, 256);
        target.prepare();
        return target;
    }

    @Test
    public void aRegionLoadsFromOneSingleRegionOrFromChunks() {
        MapRegion area = new MapRegion(50, 50, 0, this.fonts);
        area.setRegion(new SingleRegion(REGION, 0), new ArrayList());
        assertTrue(area.loadRegionData(this.pools[ObjectPool.MAPS], 270388781));
        Collection icons = area.getMapIcons();
        assertEquals(1, icons.size());
        Entity inn = (Entity) icons.iterator().next();
        // The inn sits at local (10, 20), so its world position is 50 × 64 + 10 = 3210 and 50 × 64
        // + 20 = 3220.
        assertEquals(50 * 64 + 10, inn.coord.x * -57120625);
        assertEquals(50 * 64 + 20, inn.coord.y * 993901363);
        assertEquals(0, inn.getDefinitionId(0));
        assertEquals("Inn", inn.getLabel(0).text);

        MapRegion chunked = new MapRegion(51, 50, 0, this.fonts);
        HashSet chunks = new HashSet();
        // The same source square is listed in two chunk entries for squares 51 and 52, and region
        // 51 loads from them.
        chunks.add(new ChunkRegion(51, 50, 3, 0, REGION, 0, 1, 2));
        chunks.add(new ChunkRegion(52, 50, 3, 0, REGION, 0, 1, 2));
        chunked.loadChunks(chunks, new ArrayList(), 0);
        assertTrue(chunked.loadRegionData(this.pools[ObjectPool.MAPS], 270388781));
        Entity moved = (Entity) chunked.getMapIcons().iterator().next();
        // After the chunk move the icon lands at (51 × 64 + 26, 50 × 64 + 4) = (3290, 3204), while
        // secondaryCoord keeps the source position (3210, 3220).
        assertEquals(51 * 64 + 26, moved.coord.x * -57120625);
        assertEquals(50 * 64 + 4, moved.coord.y * 993901363);
        assertEquals(50 * 64 + 10, moved.secondaryCoord.x * -57120625);
        assertEquals(50 * 64 + 20, moved.secondaryCoord.y * 993901363);
    }

    @Test
    public void aRegionRendersGroundOverlaysWallsAndSceneSprites() {
        MapRegion area = new MapRegion(50, 50, 0, this.fonts);
        area.setRegion(new SingleRegion(REGION, 0), new ArrayList());
        MapIcon scene = new MapIcon(8, 8);
        Arrays.fill(scene.pixels, SCENE);
        // Zoom 4 renders each of the 64 × 64 tiles as a 4 × 4 block, so the cached image is 256 ×
        // 256 and is found under (50, 50, 4).
        area.updateRegion(4, new KeyMapper(), new MapIcon[] {scene}, this.pools[ObjectPool.MAPS], this.pools[7], 1.0);
        MapIcon render = MapRegion.getCachedSprite(50, 50, 4);
        assertNotNull(render);
        // Tile rows are flipped: tile y lands in pixel rows (63 − y) × 4 to (63 − y) × 4 + 3, and
        // tile x in columns x × 4 to x × 4 + 3. Ground tile (1, 1) gives row 62 × 4 + 1 = 249 and
        // column 5; overlay tile (0, 0) gives row 253 and column 1.
        assertEquals(GROUND, render.pixels[(62 * 4 + 1) * 256 + 5]);
        assertEquals(OVERLAY, render.pixels[(63 * 4 + 1) * 256 + 1]);
        // The flagged wall at (5, 5) maps to row 58 × 4 + 1 = 233 and column 20, and the scenery
        // at (30, 30) to row 133 and column 121.
        assertEquals(MapRegion.colorRed, render.pixels[(58 * 4 + 1) * 256 + 20]);
        assertEquals(SCENE, render.pixels[(33 * 4 + 1) * 256 + 121]);

        MapIcon plain = target();
        area.drawTile(0, 0, 256, 1505983789);
        assertEquals(OVERLAY, plain.pixels[(63 * 4 + 1) * 256 + 1]);
        MapIcon scaled = target();
        // At size 128 every tile shrinks to 2 × 2 pixels, so tile (0, 0) starts at row 126 and
        // tile (1, 1) at row 124, column 2.
        area.drawTile(0, 0, 128, 1505983789);
        assertEquals(OVERLAY, scaled.pixels[(63 * 2) * 256]);
        assertEquals(GROUND, scaled.pixels[(62 * 2) * 256 + 2]);
    }

    /** Script opcodes open world map area 1 (6602), whose region's icons become the elements (6639, 6640, 6638). */
    @Test
    public void worldMapScriptsOpenAnAreaAndWalkTheIconsOfItsRegions() {
        Game.getWorldMap(0).loadAreas(this.pools[ObjectPool.CONFIG]);
        client.archives[ObjectPool.MAPS] = this.pools[ObjectPool.MAPS];
        client.instance = new client(null);
        // Plane 0 goes in bits 28 and up, x in bits 14 to 27 and y below them: (3210 << 14) |
        // 3220.
        int inn = 0 << 28 | (50 * 64 + 10) << 14 | 50 * 64 + 20;
        ScriptTest.script(950, new int[] {0, 6602, 6603, 2, 6639, 2, 2, 6640, 2, 2, 0, 0, 6638, 2, 21},
                new int[] {1, 0, 0, 10, 0, 12, 11, 0, 14, 13, 0, inn, 0, 15, 0});
        ScriptTest.event(950).run();
        assertEquals(1, Varps.values[10]);
        assertEquals(0, Varps.values[11]);
        assertEquals(inn, Varps.values[12]);
        assertEquals(-1, Varps.values[13]);
        assertEquals(-1, Varps.values[14]);
        assertEquals(inn, Varps.values[15]);
    }

    @Test
    public void iconsAreLaidOutWithLabelsBlinkAndAreFoundUnderAPoint() {
        MapRegion area = new MapRegion(50, 50, 0, this.fonts);
        area.setRegion(new SingleRegion(REGION, 0), new ArrayList());
        area.loadRegionData(this.pools[ObjectPool.MAPS], 270388781);

        MapIcon laidOut = target();
        area.drawAreaObjects(0, 0, 256, null, (byte) 2);
        // The inn's 2 × 3 sprite in color 0xff112233 is drawn around (37, 173), and its green
        // label from element 0 is drawn at (30, 175).
        assertEquals(0xff112233, laidOut.pixels[173 * 256 + 37]);
        assertEquals(0xff00ff00, laidOut.pixels[175 * 256 + 30]);

        MapIcon on = target();
        area.highlightIcons(new HashSet(List.of(0)), 0, 10, (byte) 1);
        // The two calls differ only in their second argument, 0 and then 6: the first leaves a
        // non-zero pixel at (50, 174) and the second leaves it 0 while the sprite stays drawn.
        assertNotEquals(0, on.pixels[174 * 256 + 38 + 12]);
        MapIcon off = target();
        area.highlightIcons(new HashSet(List.of(0)), 6, 10, (byte) 1);
        assertEquals(0xff112233, off.pixels[173 * 256 + 37]);
        assertEquals(0, off.pixels[174 * 256 + 38 + 12]);

        // Points on the sprite (38, 174) and on the label (31, 176) both find the inn; (200, 10)
        // and (300, 174) find nothing.
        assertEquals(1, area.collectIconsInArea(0, 0, 256, 38, 174, (byte) 1).size());
        assertEquals(1, area.collectIconsInArea(0, 0, 256, 31, 176, (byte) 1).size());
        assertTrue(area.collectIconsInArea(0, 0, 256, 200, 10, (byte) 1).isEmpty());
        assertTrue(area.collectIconsInArea(0, 0, 256, 300, 174, (byte) 1).isEmpty());
        // Hit queries leave the loaded icon set unchanged.
        assertEquals(1, area.getMapIcons().size());
    }
}
