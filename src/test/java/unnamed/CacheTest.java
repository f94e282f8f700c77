/*
 * Builds cache folders on disk and checks that the client reads them back. put and putPacked write
 * each file as archive/group/file holding one container: raw, gzip, or a bzip2 body supplied by
 * the caller. The tests read these folders through client.start, ObjectPool and IndexCache, and
 * exercise ExpiringCache in its two eviction modes. The start test changes a JVM-wide system
 * property and static client state, so it stops the client and clears the property in finally.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a file into a cache folder as a container of the given type (0 raw, 2 gzip). */
    static void put(File cache, int archive, int group, int file, byte[] data, int type) throws IOException {
        // Type 0 keeps data as it is and type 2 replaces it with a gzip stream of it. Any other
        // type would store data unpacked under that type byte, so other packed types must go
        // through putPacked with a ready payload.
        byte[] payload = data;
        if (type == 2) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The gzip stream is closed before toByteArray so its trailer is flushed into out.
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(data);
            }
            payload = out.toByteArray();
        }
        // data.length is the unpacked length, which the header carries only for types other than
        // 0.
        putPacked(cache, archive, group, file, type, payload, data.length);
    }

    static void putPacked(File cache, int archive, int group, int file, int type, byte[] payload, int length) throws IOException {
        // mkdirs is needed because a fresh temporary folder has no archive or group directories
        // yet.
        File path = new File(cache, archive + "/" + group + "/" + file);
        path.getParentFile().mkdirs();
        Files.write(path.toPath(), container(type, payload, length));
    }

    /** A container: the type, the payload's length, the unpacked length (packed types only), the payload. */
    static byte[] container(int type, byte[] payload, int length) {
        // For example, type 2 with a 30-byte payload that unpacks to 55 bytes gives 1 + 4 + 4 + 30
        // = 39 bytes, while type 0 drops the middle int and gives 5 + payload.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        writeInt(out, payload.length);
        if (type != 0) {
            writeInt(out, length);
        }
        out.writeBytes(payload);
        return out.toByteArray();
    }

    static void writeInt(ByteArrayOutputStream out, int value) {
        // Big-endian order; ByteArrayOutputStream.write keeps only the low 8 bits, so the shifts
        // need no mask.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    static final byte[] TEXT = "packed with bzip2, packed with bzip2, packed with bzip2".getBytes(StandardCharsets.US_ASCII);

    /** TEXT in bzip2 at level 9, without its "BZh9" header. */
    static final byte[] TEXT_BZIP2 = NetworkTest.hex("314159265359a9ee7ab10000159980400410003e684490200021b5401a68f50a6000365568ba9460c9049d18cf0ce42a9419f177245385090a9ee7ab10");

    @Test
    public void startOpensTheCacheFolder() throws Exception {
        File cache = this.folder.newFolder();
        // The start test expects CONFIG group 35 file 0 to come back as map element 0 named Inn,
        // and WorldMap.AREAS file 4 as location 4 named Vale; MAPS gets no folder, so its archive
        // stays null.
        put(cache, ObjectPool.CONFIG, 35, 0, new byte[] {3, 'I', 'n', 'n', 0, 0}, 0);
        put(cache, ObjectPool.SPRITES, 0, 0, new byte[] {0, 1, 0, 1, 1, 2, 3, 4}, 0);
        put(cache, ObjectPool.CONFIG, WorldMap.AREAS, 4, new byte[] {'V', 'a', 'l', 'e', 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0}, 0);
        // client.start takes the cache path from this property; it is cleared in finally so later
        // starts do not point at the deleted folder.
        System.setProperty("client.cache", cache.getPath());
        client c = client.start(null);
        try {
            assertNotNull(client.archives[ObjectPool.CONFIG]);
            assertNull(client.archives[ObjectPool.MAPS]);
            assertEquals("Inn", MapElementDefinition.lookup(0).name);
            assertEquals("Vale", Game.getWorldMap(0).getLocation(4, (byte) 0).name);
        } finally {
            c.stop();
            System.clearProperty("client.cache");
        }
    }

    @Test
    public void filesComeBackWholeAndUnpackedThroughPoolAndIndexCache() throws Exception {
        File cache = this.folder.newFolder();
        put(cache, 3, 7, 0, TEXT, 0);
        // File 1 is type 1 with the bzip2 body, so all three container types must unpack to the
        // same TEXT.
        putPacked(cache, 3, 7, 1, 1, TEXT_BZIP2, TEXT.length);
        put(cache, 3, 7, 2, TEXT, 2);
        ObjectPool pool = ObjectPool.openAll(cache.getPath())[3];
        for (int file = 0; file < 3; file++) {
            assertArrayEquals(TEXT, pool.getFile(7, file, 0));
        }
        // A file that was never written comes back as null, not an exception.
        assertNull(pool.getFile(7, 3, 0));
        byte[] negative = container(0, new byte[0], 0);
        // Setting the payload length's high byte to 0xFF makes the int negative, and decompress
        // must reject it with a RuntimeException rather than allocate.
        negative[1] = -1;
        try {
            PathFinder.decompress(negative, 0);
            fail("a negative length was read");
        } catch (RuntimeException expected) {
        }

        IndexCache index = new IndexCache(null, 7, null, pool);
        Archive2 record = (Archive2) index.getOrLoad(2, 0);
        assertArrayEquals(TEXT, record.data);
        // getOrLoad keeps the loaded record, so a second call returns the same object until clear;
        // a missing file still yields a record, with null data.
        assertSame(record, index.getOrLoad(2, 0));
        assertNull(((Archive2) index.getOrLoad(9, 0)).data);
        index.clear();
        assertNotSame(record, index.getOrLoad(2, 0));
        int count = 0;
        for (Object entry : index) {
            count++;
        }
        assertEquals(3, count);
    }

    @Test
    public void expiringCacheKeepsBoundsAndExpires() throws Exception {
        // Capacity 2 in Toggle.ON mode evicts by recency: reading a refreshes it, so b is the
        // oldest when c arrives. The 2 ms sleeps make the access times differ.
        ExpiringCache recent = new ExpiringCache(2, Toggle.ON);
        recent.put("a", 1);
        recent.put("b", 2);
        Thread.sleep(2);
        recent.get("a", 1818602898);
        Thread.sleep(2);
        recent.put("c", 3);
        assertEquals(1, recent.get("a", 1818602898));
        assertNull(recent.get("b", 1818602898));
        assertEquals(3, recent.get("c", 1818602898));

        // Entries live for 20 ms, so after a 40 ms wait the read finds nothing.
        ExpiringCache idle = new ExpiringCache(20L, -1, null);
        idle.put("a", 1);
        assertEquals(1, idle.get("a", 1818602898));
        Thread.sleep(40);
        assertNull(idle.get("a", 1818602898));
    }

    @Test
    public void useCountModeEvictsTheLeastUsedEntry() {
        // Toggle.OFF counts uses instead: a is read twice and b once, so storing c evicts b.
        ExpiringCache used = new ExpiringCache(2, Toggle.OFF);
        used.store("a", 1);
        used.store("b", 2);
        used.get("a", 1818602898);
        used.get("a", 1818602898);
        used.get("b", 1818602898);
        used.store("c", 3);
        assertEquals(1, used.get("a", 1818602898));
        assertNull(used.get("b", 1818602898));
    }
}
