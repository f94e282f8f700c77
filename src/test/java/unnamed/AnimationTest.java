/*
 * Tests that animation definitions decoded from a cache on disk get their defaults, are kept by
 * the loader, and move copies of a small two-vertex model frame by frame. openCache writes the
 * skeleton and frame groups once, then points client archives 0, 1, 2 and 22 at pools over that
 * folder; setUp keeps the previous pools and tearDown copies them back. Each test writes its own
 * definition through definition(), which puts the bytes and then loads them, so every test uses
 * its own id because a second load of an id returns the first object.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Animation definitions from the cache, and their frames moving a model. The cache is written to a
 * temporary folder: skeleton 300 has slots 0 origin {1}, 1 translate {1, 2}, 2 rotate {1}, 3 alpha
 * {1}; frame group 5 moves x by 10 (file 0) and 20 (file 1); group 6 moves z by 30 (file 0) and
 * turns label 1 a quarter about Y around the model origin (file 1).
 */
public class AnimationTest {
    /**
     * Shared cache folder; it stays null until the first openCache call, which writes every file,
     * and later calls only reopen the pools over it.
     */
    static File root;

    /** Bytes from a list of values, each written as the given width (1, 2, 3 or 4 bytes; 'f' for a float). */
    static byte[] bytes(Object... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Values come in pairs of width then value, so the index steps by 2; an odd count would
        // read past the end.
        for (int index = 0; index < values.length; index += 2) {
            Object width = values[index];
            Number value = (Number) values[index + 1];
            if ("f".equals(width)) {
                out.writeFloat(value.floatValue());
            } else if ((Integer) width == 1) {
                out.writeByte(value.intValue());
            } else if ((Integer) width == 2) {
                out.writeShort(value.intValue());
            } else if ((Integer) width == 3) {
                // Width 3 writes bits 16 to 23 as one byte and the low 16 bits as a big-endian
                // short, so (3, 0x012345) gives 01 23 45.
                out.writeByte(value.intValue() >> 16);
                out.writeShort(value.intValue());
            } else {
                out.writeInt(value.intValue());
            }
        }
        return bytes.toByteArray();
    }

    /** Points archives 0, 1, 2 and 22 at the test cache and returns what they held before. */
    static synchronized ObjectPool[] openCache() throws IOException {
        // The method is synchronized and checks root, so the files are written once even if
        // several classes open the cache.
        if (root == null) {
            root = Files.createTempDirectory("k-cache").toFile();
            CacheTest.put(root, 1, 300, 0, bytes(1, 4, 1, 0, 1, 1, 1, 2, 1, 5,
                    1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1), 0);
            // Each frame file starts with the skeleton id 300 as a 2-byte value, tying it to the
            // skeleton put above.
            CacheTest.put(root, 0, 5, 0, bytes(2, 300, 1, 1, 1, 1, 2, 10, 2, 0, 2, 0), 0);
            CacheTest.put(root, 0, 5, 1, bytes(2, 300, 1, 1, 1, 1, 2, 20, 2, 0, 2, 0), 0);
            CacheTest.put(root, 0, 6, 0, bytes(2, 300, 1, 1, 1, 1, 2, 0, 2, 0, 2, 30), 0);
            CacheTest.put(root, 0, 6, 1, bytes(2, 300, 1, 2, 1, 0, 2, -100, 2, 0, 2, 0, 1, 2, 2, 0, 2, 512, 2, 0), 0);
            KeyframeTest.writeKeyframeFiles();
            // Archive 2 gets an empty folder so it exists before any test writes a definition into
            // it.
            new File(root, "2").mkdirs();
        }
        ObjectPool[] pools = ObjectPool.openAll(root.getPath());
        // The clone is taken before any slot is replaced, so it holds the pools to restore.
        ObjectPool[] before = client.archives.clone();
        // Only these four archives are swapped; every other slot keeps its pool.
        for (int archive : new int[] {0, 1, 2, 22}) {
            client.archives[archive] = pools[archive];
        }
        return before;
    }

    static ObjectPool[] before;

    @BeforeClass
    public static void setUp() throws IOException {
        before = openCache();
    }

    @AfterClass
    public static void tearDown() {
        // Restores every slot from the copy; the temporary folder itself is left in place.
        System.arraycopy(before, 0, client.archives, 0, before.length);
    }

    /** v0 (label 1) at (100, 0, 0), v1 (label 2) at (0, 50, 0); one face of label 1, alpha 0. */
    static AnimatedModel model() {
        return new AnimatedModel(new int[] {100, 0}, new int[] {0, 50}, new int[] {0, 0}, new int[] {1, 2}, new int[] {0, -1},
                new int[] {1}, new int[] {0});
    }

    /** Decodes a definition through the loader, from config group 12. */
    static AnimationDefinition definition(int id, byte[] data) throws IOException {
        // The definition goes into archive 2 under the loader's group; writing the same id again
        // would not change what load returns once it is held.
        CacheTest.put(root, 2, AnimationLoader.GROUP, id, data, 0);
        return AnimationLoader.load(id);
    }

    /** Frames 5:0 and 5:1 with lengths 4 and 6, then the given opcodes. */
    static byte[] twoFrames(Object... more) throws IOException {
        Object[] head = {1, 1, 2, 2, 2, 4, 2, 6, 2, 0, 2, 1, 2, 5, 2, 5};
        Object[] all = new Object[head.length + more.length + 2];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(more, 0, all, head.length, more.length);
        // The single zero byte closes every definition here, after any extra opcodes.
        all[all.length - 2] = 1;
        all[all.length - 1] = 0;
        return bytes(all);
    }

    @Test
    public void definitionIsDecodedThenDefaulted() throws IOException {
        AnimationDefinition definition = definition(1000, twoFrames(1, 3, 1, 1, 1, 2, 1, 5, 1, 7, 1, 11, 1, 2, 1, 2, 2, 1,
                1, 14, 2, 1, 2, 0, 2, 5, 1, 255, 1, 1, 1, 0, 1, 3, 1, 15, 2, 10, 2, 40));
        // Frame ids are group << 16 | file, so group 5 file 1 gives 0x50001.
        assertArrayEquals(new int[] {0x50000, 0x50001}, definition.frames);
        assertArrayEquals(new int[] {4, 6}, definition.getFrameLengths());
        assertArrayEquals(new int[] {2, 9999999}, definition.transformMap);
        assertEquals(1000, definition.getId());
        assertEquals(2, definition.getNumFrames());
        assertEquals(2, definition.getDuration());
        assertEquals(1, definition.getFrameStep());
        assertEquals(2, definition.getRestartMode());
        // The field holds an encoded form; multiplying by this constant gives the plain value 7.
        assertEquals(7, definition.animPriority * 340980301);
        assertEquals(30, definition.getCycle(0));
        assertEquals(1, ((java.util.List) definition.extraRecords.get(0)).size());
        // Defaults: a transform map gives both blend steps 2, and the duration is 4 + 6.
        assertEquals(2, definition.blendInStep * 721945921);
        assertEquals(2, definition.blendOutStep * 941029213);
        // The default total duration sums the frame lengths: 4 + 6 = 10.
        assertEquals(10, definition.totalDuration * -704282449);
        // A second load of the same id returns the same instance.
        assertSame(definition, AnimationLoader.load(1000));
    }

    @Test
    public void frameMovesTheModelCopy() throws IOException {
        AnimationDefinition definition = definition(1002, twoFrames());
        AnimatedModel model = model();
        // Frame 1 is 5:1, which adds 20 to x on both vertices: 100 becomes 120 and 0 becomes 20,
        // while the original model keeps its values.
        AnimatedModel moved = definition.drawFrame(model, 1, (byte) 0);
        assertArrayEquals(new int[] {120, 20}, moved.verticesX);
        assertArrayEquals(new int[] {100, 0}, model.verticesX);
    }

    @Test
    public void negativeFrameInterpolatesTowardTheNext() throws IOException {
        AnimationDefinition definition = definition(1003, twoFrames());
        // Frame 0 (x + 10), 2 of its 4 cycles toward frame 1 (x + 20).
        AnimatedModel moved = definition.drawFrame(model(), Integer.MIN_VALUE | 2 << 16, (byte) 0);
        assertEquals(115, moved.verticesX[0]);
    }

    @Test
    public void secondaryFrameIsAppliedAfterThePrimary() throws IOException {
        AnimationDefinition definition = definition(1004, twoFrames(1, 12, 1, 1, 2, 0, 2, 6));
        // Primary frame 5:0 moves x by 10 to 110; secondary frame 6:0 then moves z by 30.
        AnimatedModel moved = definition.drawFrameSimple(model(), 0);
        assertEquals(110, moved.verticesX[0]);
        assertEquals(30, moved.verticesZ[0]);
    }

    @Test
    public void orientationTurnsTheFrameAQuarter() throws IOException {
        AnimationDefinition definition = definition(1005, twoFrames());
        // Orientation 1 turns the frame's x + 10 into z - 10, so x stays at 100 and z becomes -10.
        AnimatedModel moved = definition.drawFrameOriented(model(), 0, 1);
        assertEquals(100, moved.verticesX[0]);
        assertEquals(-10, moved.verticesZ[0]);
    }

    @Test
    public void rotateTransformTurnsAboutTheOrigin() throws IOException {
        // Frame 6:1 turns label 1 a quarter about Y around the origin: (100, 0, 0) ends at (0, 0,
        // -100).
        AnimationDefinition definition = definition(1006, bytes(1, 1, 2, 1, 2, 4, 2, 1, 2, 6, 1, 0));
        AnimatedModel moved = definition.drawFrame(model(), 0, (byte) 0);
        assertEquals(0, moved.verticesX[0]);
        assertEquals(-100, moved.verticesZ[0]);
    }

    @Test
    public void combinedAnimationsSplitByTheTransformMap() throws IOException {
        // Own frame 5:0 (x + 10) on the labels outside the map {2}, other's 6:0 (z + 30) on label 2.
        AnimationDefinition own = definition(1007, twoFrames(1, 3, 1, 1, 1, 2));
        AnimationDefinition other = definition(1008, bytes(1, 1, 2, 1, 2, 4, 2, 0, 2, 6, 1, 0));
        // Vertex 0 (label 1) takes the own frame, x 100 to 110; vertex 1 (label 2) takes the
        // other's frame, z 0 to 30.
        net.runelite.api.Model result = own.getModel(model(), 0, other, 0);
        AnimatedModel moved = (AnimatedModel) result;
        assertArrayEquals(new int[] {110, 0}, moved.verticesX);
        assertArrayEquals(new int[] {0, 30}, moved.verticesZ);
    }

    @Test
    public void combinedFallsBackToTheOwnFrameWhenOthersSetIsMissing() throws IOException {
        // Own frame 0 is 5:1 (x + 20) and frame 1 is 5:0; other's set 7 is not in the cache.
        AnimationDefinition own = definition(1009, bytes(1, 1, 2, 2, 2, 4, 2, 6, 2, 1, 2, 0, 2, 5, 2, 5, 1, 3, 1, 1, 1, 2, 1, 0));
        AnimationDefinition other = definition(1010, bytes(1, 1, 2, 1, 2, 4, 2, 0, 2, 7, 1, 0));
        // With group 7 absent, both paths draw only the own frame 5:1, so x goes from 100 to 120.
        assertEquals(120, own.drawCombined(model(), 0, other, 0, 0).verticesX[0]);
        assertEquals(120, own.drawBlendedPair(model(), 0, other, 0).verticesX[0]);
    }

    @Test
    public void incompleteFrameGroupLoadsNothingAndLeavesTheModel() throws IOException {
        // Group 99 has no files, so loading it yields null, and drawing a frame from it leaves the
        // vertices where they were.
        assertNull(AnimationDefinition.loadFrames(99));
        AnimationDefinition definition = definition(1011, bytes(1, 1, 2, 1, 2, 4, 2, 0, 2, 99, 1, 0));
        AnimatedModel moved = definition.drawFrame(model(), 0, (byte) 0);
        assertArrayEquals(new int[] {100, 0}, moved.verticesX);
        assertTrue(!definition.isMayaAnimLoaded(770574860));
    }
}
