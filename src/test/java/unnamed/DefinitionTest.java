/*
 * Builds config and sprite files in a temporary cache and checks that map-element and world-entity
 * definitions decode from them. element and sprite write the byte streams, cache stores them
 * through CacheTest.put, and the tests load them through MapElementDefinition.initialize,
 * RenderUtil.loadDefinitions and WorldEntityDefinition.lookup. The decoded values are also checked
 * through the host's MapElementConfig and WorldEntityConfig views. Loading fills the static
 * LongCodec.slots, which the default-lookup test saves and restores around its change.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefinitionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >>> 8);
        out.write(value);
    }

    static void writeString(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
        out.write(0);
    }

    /** A map element: icon, name, colour, text size, flags, polygon and category. */
    static byte[] element(int icon, String name, int color, int layer, int flags, int[] polygon, int category) {
        // Each field is an opcode byte followed by its value, and opcode 0 ends the element.
        // Opcode 15 gives the point count, the x and y shorts of each point, then an int 0, a byte
        // 0 and one 0 byte per point.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        writeShort(out, icon);
        out.write(3);
        writeString(out, name);
        out.write(4);
        out.write(color >>> 16);
        out.write(color >>> 8);
        out.write(color);
        out.write(6);
        out.write(layer);
        out.write(7);
        out.write(flags);
        if (polygon != null) {
            out.write(15);
            out.write(polygon.length / 2);
            for (int value : polygon) {
                writeShort(out, value);
            }
            CacheTest.writeInt(out, 0);
            out.write(0);
            for (int i = 0; i < polygon.length / 2; i++) {
                out.write(0);
            }
        }
        out.write(19);
        writeShort(out, category);
        out.write(0);
        return out.toByteArray();
    }

    /** A sprite of the given size filled with one colour. */
    static byte[] sprite(int width, int height, int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, width);
        writeShort(out, height);
        for (int i = 0; i < width * height; i++) {
            CacheTest.writeInt(out, color);
        }
        return out.toByteArray();
    }

    ObjectPool[] cache() throws Exception {
        File cache = this.folder.newFolder();
        // Inn is stored gzip and Mill raw, at files 0 and 2; file 1 is never written.
        CacheTest.put(cache, ObjectPool.CONFIG, 35, 0, element(5, "Inn", 0x00ff00, 0, 3, new int[] {10, 20, 4, 30, 7, 5}, 12), 2);
        CacheTest.put(cache, ObjectPool.CONFIG, 35, 2, element(6, "Mill", 0x0000ff, 1, 0, null, 13), 0);
        CacheTest.put(cache, ObjectPool.SPRITES, 5, 0, sprite(2, 3, 0xff112233), 0);
        return ObjectPool.openAll(cache.getPath());
    }

    @Test
    public void mapElementsLoadDecodeAndAnswerTheHost() throws Exception {
        ObjectPool[] pools = this.cache();
        MapElementDefinition.initialize(pools[ObjectPool.CONFIG], pools[ObjectPool.SPRITES]);
        // Three slots cover file ids 0 to 2; the missing file 1 decodes to an element with no
        // name.
        assertEquals(3, LongCodec.slots.length);
        MapElementDefinition inn = MapElementDefinition.lookup(0);
        assertEquals("Inn", inn.name);
        assertEquals(0x00ff00, inn.scale * 2117375089);
        // Flags 3 make Inn both highlighted and visible, while Mill's flags 0 leave it not
        // visible.
        assertTrue(inn.highlighted);
        assertTrue(inn.visible);
        assertFalse(MapElementDefinition.lookup(2).visible);
        assertNull(MapElementDefinition.lookup(1).name);
        // The points are (10, 20), (4, 30) and (7, 5), so x spans 4 to 10 and y spans 5 to 30.
        assertEquals(4, inn.minX * -413861519);
        // the largest x is the polygon's first, so the bound takes it wherever it comes
        assertEquals(10, inn.maxX * -833497063);
        assertEquals(5, inn.minY * 141016277);
        assertEquals(30, inn.maxY * -1257349675);
        net.runelite.api.worldmap.MapElementConfig config = inn;
        assertEquals(12, config.getCategory());
        assertEquals(2, config.getMapIcon(false).getWidth());
        // The 2 × 3 sprite yields six pixels, each the colour that was written.
        assertArrayEquals(new int[] {0xff112233, 0xff112233, 0xff112233, 0xff112233, 0xff112233, 0xff112233}, config.getMapIcon(false).getPixels());
        // Mill's icon 6 has no sprite group in this cache, so it has no icon.
        assertNull(MapElementDefinition.lookup(2).getMapIcon(false));
    }

    @Test
    public void renderUtilLoadsTheSameDefinitions() throws Exception {
        ObjectPool[] pools = this.cache();
        RenderUtil.loadDefinitions(pools[ObjectPool.CONFIG], pools[ObjectPool.SPRITES], -1634997918);
        assertEquals(3, LongCodec.slots.length);
        assertEquals("Mill", MapElementDefinition.lookup(2).name);
        assertEquals(13, MapElementDefinition.lookup(2).getCategory());
    }

    @Test
    public void lookupBeforeLoadingGivesAFreshDefault() {
        MapElementDefinition[] loaded = LongCodec.slots;
        // With slots null, every lookup builds a new default element carrying the requested index.
        LongCodec.slots = null;
        try {
            MapElementDefinition element = MapElementDefinition.lookup(3);
            assertEquals(3, element.getIndex());
            assertTrue(element.visible);
            assertNotSame(element, MapElementDefinition.lookup(3));
        } finally {
            LongCodec.slots = loaded;
        }
    }

    @Test
    public void worldEntitiesDecodeOnFirstLookupAndAnswerTheHost() throws Exception {
        File cache = this.folder.newFolder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Opcode 12 is the name, 6 to 9 are bounds x, y, width and height as shorts, 20 is the
        // category, and 0 ends the entity; -3 is written as 0xfffd and read back signed.
        out.write(12);
        writeString(out, "Ship");
        out.write(6);
        writeShort(out, -3 & 0xffff);
        out.write(7);
        writeShort(out, 4);
        out.write(8);
        writeShort(out, 100);
        out.write(9);
        writeShort(out, 50);
        out.write(20);
        writeShort(out, 9);
        out.write(0);
        CacheTest.put(cache, ObjectPool.CONFIG, 72, 41, out.toByteArray(), 0);
        // lookup reads group 72 file 41 through ArchiveIndex.configArchive, so that field must
        // point at this cache first.
        ArchiveIndex.configArchive = ObjectPool.openAll(cache.getPath())[ObjectPool.CONFIG];

        WorldEntityDefinition ship = WorldEntityDefinition.lookup(41);
        // The first lookup decodes and keeps the definition, so the second returns the same
        // object.
        assertSame(ship, WorldEntityDefinition.lookup(41));
        assertEquals("Ship", ship.name);
        net.runelite.api.WorldEntityConfig config = ship;
        assertEquals(41, config.getId());
        assertEquals(-3, config.getBoundsX());
        assertEquals(4, config.getBoundsY());
        assertEquals(100, config.getBoundsWidth());
        assertEquals(50, config.getBoundsHeight());
        assertEquals(9, config.getCategory());
        assertEquals(100, ship.bounds.width);
        assertEquals(356, ship.boundsArray[0].width);
        assertEquals(384, ship.boundsArray[1].height);
    }
}
