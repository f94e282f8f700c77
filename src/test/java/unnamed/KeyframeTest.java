package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.FutureTask;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Keyframe animations from the cache. Skeleton 301 has one bone at rest; animation 7 (archive 22,
 * group 0, file 7) moves its x translation along a straight line from 0 at time 0 to 100 at time
 * 10, held before the first key and extended along the tangent after the last. A second curve of
 * element 0 targets no slot.
 */
public class KeyframeTest {
    /**
     * Writes skeleton 301 into archive 1 and animation 7 into archive 22, group 0, file 7, under
     * AnimationTest.root, as the class comment describes.
     */
    static void writeKeyframeFiles() throws IOException {
        CacheTest.put(AnimationTest.root, 1, 301, 0, AnimationTest.bytes(1, 0, 1, 1, 1, 1, 1, 255,
                "f", 0, "f", 0, "f", 0, "f", 0, "f", 0, "f", 0, "f", 1, "f", 1, "f", 1, 2, 0), 0);
        CacheTest.put(AnimationTest.root, 22, 0, 7, AnimationTest.bytes(1, 0, 2, 301, 2, 0, 2, 0, 1, 0, 2, 2,
                1, 1, 2, 0, 1, 4, 2, 2, 1, 0, 1, 0, 1, 1, 1, 0,
                2, 0, "f", 0, "f", 3, "f", 30, "f", 3, "f", 30,
                2, 10, "f", 100, "f", 3, "f", 30, "f", 3, "f", 30,
                1, 1, 2, 0, 1, 0, 2, 1, 1, 0, 1, 0, 1, 0, 1, 0,
                2, 0, "f", 5, "f", 0, "f", 0, "f", 0, "f", 0), 0);
    }

    /**
     * The archives as they were before openCache; tearDown copies them back into client.archives
     * so later test classes see the original archives.
     */
    static ObjectPool[] before;

    @BeforeClass
    public static void setUp() throws IOException {
        before = AnimationTest.openCache();
    }

    @AfterClass
    public static void tearDown() {
        System.arraycopy(before, 0, client.archives, 0, before.length);
    }

    /** The definition of animation 7, once its keys are parsed. */
    static AnimationDefinition ready() throws Exception {
        AnimationDefinition definition = AnimationTest.definition(2000, AnimationTest.bytes(1, 13, 3, 7, 1, 0));
        // Key parsing runs on an executor, so this polls up to 500 times at 10 ms, about 5 s,
        // until getMayaState reports 0. On timeout it still returns the definition and leaves the
        // failure to the assertions.
        for (int wait = 0; wait < 500 && definition.getMayaState(502205979) != 0; wait++) {
            Thread.sleep(10);
        }
        return definition;
    }

    @Test
    public void keysAreParsedOnTheExecutorAndTheModelFollowsTheBone() throws Exception {
        AnimationDefinition definition = ready();
        assertTrue(definition.isMayaAnim());
        MayaAnimation maya = definition.getLoadedMayaAnimation();
        assertTrue(maya.isReady());
        assertEquals(3, maya.keyTimes.length);
        // Vertex 0 belongs to bone 0, which is 50 along x at time 5; vertex 1 has no bone.
        AnimatedModel moved = definition.drawFrame(AnimationTest.model(), 5, (byte) 0);
        // 150 is vertex 0's x in the test model plus the bone's 50.
        assertEquals(150, moved.verticesX[0]);
        assertEquals(0, moved.verticesX[1]);
        // The bone's matrix, built from the curves at time 5.
        RenderSink sink = new RenderSink();
        // Reset for the skeleton's single bone before renderTo writes its matrix.
        sink.reset(1);
        maya.renderTo(sink, 5, maya.skeleton.bones.get(0), 0, 0);
        Mat4 bone = sink.boneMatrices[0];
        // m12 is the x translation. m0 and m15 stay 1 because only translation is keyed.
        assertEquals(50.0F, bone.m12, 0.01F);
        assertEquals(1.0F, bone.m0, 0.0001F);
        assertEquals(1.0F, bone.m15, 0.0001F);
    }

    @Test
    public void curveIsSampledAndExtrapolatedAtTheEnds() throws Exception {
        MayaAnimation maya = ready().getLoadedMayaAnimation();
        // The keys run linearly from 0 at time 0 to 100 at time 10, so time 5 gives 50. At -5 the
        // value holds at the first key's 0. At 15 it extends at 10 per unit, giving 150.
        assertEquals(50.0F, maya.sampleCurve(0, 5.0F), 0.01F);
        assertEquals(0.0F, maya.sampleCurve(0, -5.0F), 0.01F);
        assertEquals(150.0F, maya.sampleCurve(0, 15.0F), 0.01F);
        // Repeating the curve from the end.
        maya.edgeModes[1] = 2;
        assertEquals(50.0F, maya.sampleCurve(0, 15.0F), 0.01F);
        // Another edge mode, on keys that start after time 0, maps back into the key range.
        maya.keyTimes[0] = 2;
        maya.edgeModes[0] = 5;
        maya.edgeModes[1] = 5;
        // The finally block restores key time 0 and modes 0 and 1, so a failed assertion cannot
        // leave the altered curve for other tests that load animation 7.
        try {
            assertTrue(maya.sampleCurve(0, 11.0F) > 0.0F);
        } finally {
            maya.keyTimes[0] = 0;
            maya.edgeModes[0] = 0;
            maya.edgeModes[1] = 1;
        }
    }

    @Test
    public void edgeModeThreeAddsOneCurveRiseForEachCycleBeforeTheFirstKey() throws Exception {
        MayaAnimation maya = ready().getLoadedMayaAnimation();
        maya.edgeModes[0] = 3;
        try {
            // Time -15 lies two cycles of length 10 before the range and wraps to time 5, where
            // the value is 50. Subtracting two rises of 100 gives -150.
            assertEquals(-150.0F, maya.sampleCurve(0, -15.0F), 0.01F);
        } finally {
            maya.edgeModes[0] = 0;
        }
    }

    @Test
    public void readinessWaitsForTheKeyParse() throws Exception {
        MayaAnimation maya = ready().getLoadedMayaAnimation();
        // An unrun FutureTask stands for a parse still in progress. tryFinish and isReady must
        // report false until run() completes it.
        FutureTask<Object> parse = new FutureTask<>(() -> null);
        maya.loadTask = parse;
        maya.pendingTasks = new java.util.ArrayList();
        assertFalse(maya.tryFinish((byte) 0));
        assertFalse(maya.isReady());
        parse.run();
        assertTrue(maya.isReady());
        assertTrue(maya.tryFinish((byte) 0));
    }
}
