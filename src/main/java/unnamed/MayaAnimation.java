/*
 * Loads keyframed skeletal animation from two archives, decodes it on a shared thread pool, and
 * evaluates each bone's rotation, translation and scale curves at a given time into matrices. A
 * static loader checks that the animation file and its skeleton file both exist. The constructor
 * then submits parseKeys, which fills the flat arrays (keyTimes, keyData, segmentRanges,
 * edgeModes, tangentIndex) that sampleCurve and extrapolate read later. isReady or tryFinish must
 * report completion before sampling. sampleCurve caches the active key for each curve and rebuilds
 * that curve's coefficients only when the key changes. Static helpers handle world-map script
 * opcodes, shade scaling, vector normalisation and a decimal-number check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MayaAnimation extends AnimBase {

    /**
     * Set while parsing when a curve uses channel 4 or a channel entry has type CURVE; read
     * through isCurved and isCurvedFlag.
     */
    boolean hasCurves;
    /**
     * Scratch root buffer for solveCubic, shared by every instance; sampleCurve zeroes it before
     * each solve and reads slot 0 only when exactly one root is reported.
     */
    public static final float[] solveOutput;
    /**
     * Scratch cubic coefficients for the time-to-parameter solve, with the constant term at index
     * 0 and the cubic term at index 3; static, so every instance shares it.
     */
    public static final float[] solveCoeffs;
    /**
     * For each curve, the keyTimes index of the key that starts the segment used last; parseKeys
     * fills it with -1 so the first lookup for each curve always searches.
     */
    public int[] segmentIndex;
    /**
     * Shared worker pool, created by whichever static loader runs first and reused afterwards; the
     * parse task and the LoadTask blocks are submitted to it.
     */
    static ThreadPoolExecutor executor;
    /**
     * Header byte read by the parsers, held in scaled form; readers go through getFrame and its
     * twins, which multiply it by a fixed constant before use.
     */
    int frame;
    /**
     * One ulp of 1.0f; a margin in the control-point clamping so that borderline values land
     * strictly inside the allowed region.
     */
    public static final float epsilon;
    /**
     * Five floats per key at key*5: value, in-tangent x, in-tangent y, out-tangent x, out-tangent
     * y, which is how sampleCurve and extrapolate index them.
     */
    public float[] keyData;
    /**
     * For each group index of the skeleton, the channels of every non-BONE type; the read methods
     * allocate the inner arrays lazily.
     */
    public Channel[][] secondaryGroups;
    /**
     * Five floats per curve. With tangents, slots 0 to 3 hold x(u) by power (constant 0 at slot 0)
     * and slot 4 holds the segment start time. Without tangents, slots 0 to 2 hold the cubic,
     * quadratic and linear terms in elapsed time, slot 3 the start value and slot 4 the start
     * time.
     */
    public float[] segmentCoeffs;
    /**
     * Two bytes per curve: the behaviour before the first key at curve*2 and after the last key at
     * curve*2+1. Mode 0 holds the edge value; extrapolate handles every other value.
     */
    public byte[] edgeModes;
    public static LruCache cache;
    /**
     * Two ints per curve: the first key index and one past the last, both into keyTimes. The keys
     * of curve n follow those of curve n-1 with no gap.
     */
    public int[] segmentRanges;
    /**
     * Nine slots per bone, each holding a curve index plus one, with 0 meaning no curve. Slots 0
     * to 2 are rotation, 3 to 5 are the values written to m12 to m14, and 6 to 8 are scale.
     */
    public int[] transformIndices;
    /**
     * One slot per extra skeleton entry, filled like transformIndices for curves whose channel
     * byte is not 1.
     */
    public int[] simpleIndices;
    /**
     * For each bone in the skeleton's bone table, the channels of type BONE by component: 0 to 2
     * rotation, 3 to 5 translation, 6 to 8 scale, as the apply methods read them.
     */
    Channel[][] primaryGroups;
    /**
     * Animation id in scaled form; the constructor splits it into archive and file ids, and
     * parseKeys logs it on failure.
     */
    int fileId;
    /**
     * Future of the parseKeys task; isReady or tryFinish clears it once it is done.
     */
    Future loadTask;
    /**
     * Six floats for each curve that has tangents, starting at its tangentIndex. Offsets 0 to 3
     * hold y(u) with the constant at 0 and the cubic term at 3, offset 4 holds the segment end
     * time, and offset 5 holds a flag that is 1 when x(u) is exactly linear.
     */
    public float[] tangents;
    /**
     * Processor count in scaled form; the pool size and the block split in the read methods are
     * both derived from it.
     */
    static int threadCount;
    /**
     * Skeleton decoded in the constructor from the skeleton archive; its bone and extra counts
     * size the index tables.
     */
    public Skeleton skeleton;
    /**
     * For each curve, its offset into tangents, or -1 for curves evaluated as a plain cubic in
     * elapsed time.
     */
    public int[] tangentIndex;
    /**
     * Key times in the same order as keyData; within a curve they must ascend for the binary
     * search in updateSegment to work.
     */
    public short[] keyTimes;
    /**
     * Futures of the LoadTask blocks submitted by the read methods; isReady drains finished ones
     * and nulls the list once all are done.
     */
    List pendingTasks;

    /**
     * Returns the header frame value multiplied by a fixed constant; getFrameIndex,
     * getCurrentFrame, getFrameValue and getFrameNumber return the same value.
     */
    public int getFrame() {
        return frame * -1829400443;
    }

    /**
     * Evaluates curve i at time f. Outside the key range it returns the edge key's value or defers
     * to extrapolate, depending on edgeModes. Inside the range, updateSegment picks the key
     * segment. Flat, jump and last-key cases return key values directly. Otherwise the curve's
     * cached coefficients are rebuilt if the segment changed, then evaluated either as a Bezier
     * with a root solve for the parameter or as a cubic in elapsed time.
     */
    public float sampleCurve(int i, float f) {
        int segmentStart = segmentRanges[i * 2];
        int segmentEnd = segmentRanges[i * 2 + 1];
        short firstKey = keyTimes[segmentStart];
        short lastKey = keyTimes[segmentEnd - 1];
        // Before the first key, mode 0 holds the first key's value and any other mode
        // extrapolates.
        if (f < (float) firstKey) {
            return ((edgeModes[i * 2] != 0) ? extrapolate(i, f, true) : keyData[0 + segmentStart * 5]);
        } else if (f > (float) lastKey) {
            // After the last key the test is written the other way round, but the meaning is the
            // same: mode 0 holds the last key's value.
            return ((edgeModes[i * 2 + 1] == 0) ? keyData[0 + (segmentEnd - 1) * 5] : extrapolate(i, f, false));
        } else {
            // The time is truncated to int for the search, so with keys at 0 and 10, f = 9.7 looks
            // up the same segment as 9.0. changed is true only when the cached index moved.
            boolean changed = updateSegment(i, (int) f, segmentStart, segmentEnd);
            int segmentIndexLocal = segmentIndex[i];
            int tangentOffset = tangentIndex[i];
            // A curve with no keys yields 0 here.
            if (segmentEnd - segmentStart <= 0) {
                return 0.0f;
            } else {
                // Out-tangent of the segment's first key. (0,0) marks a flat hold, and (MAX_VALUE,
                // MAX_VALUE) marks a jump to the next key.
                float outTangentX = keyData[3 + segmentIndexLocal * 5];
                float outTangentY = keyData[4 + segmentIndexLocal * 5];
                boolean degenerate = false;
                boolean infiniteTangents = false;
                if (0.0f == outTangentX && 0.0f == outTangentY) {
                    degenerate = true;
                } else if (Float.MAX_VALUE == outTangentX && Float.MAX_VALUE == outTangentY) {
                    infiniteTangents = true;
                } else if (segmentIndexLocal + 1 >= segmentEnd) {
                    degenerate = true;
                } else {
                    // The cached coefficients are only rebuilt when the active key segment changed
                    if (changed) {
                        // Builds four Bezier control points from the two keys, each tangent
                        // contributing one third of its length. For example, an out-tangent of
                        // (30, 6) from key (0, 2) gives p1 = (10, 4).
                        float p0x = keyTimes[segmentIndexLocal];
                        float p0y = keyData[0 + segmentIndexLocal * 5];
                        float p1x = p0x + 0.33333334f * outTangentX;
                        float p1y = p0y + 0.33333334f * outTangentY;
                        float p2x = keyTimes[1 + segmentIndexLocal];
                        float p2y = keyData[0 + (1 + segmentIndexLocal) * 5];
                        // Incoming control point of the next key, taken from that key's in-tangent
                        // slots 1 and 2; offset 6 from this key's base is slot 1 of the next key.
                        float p2lx = p2x - keyData[6 + segmentIndexLocal * 5] * 0.33333334f;
                        float p2ly = p2y - keyData[2 + (segmentIndexLocal + 1) * 5] * 0.33333334f;
                        if (tangentOffset != -1) {
                            // A zero-width segment skips the rebuild and keeps the previous
                            // coefficients.
                            float timeSpan = p2x - p0x;
                            if (timeSpan != 0.0f) {
                                float p1ax = p1x - p0x;
                                float p2ax = p2lx - p0x;
                                // Control-point x positions as fractions of the segment. Keys at 0
                                // and 30 with tangent x of 30 on both sides give 10/30 and 20/30.
                                // That is the evenly spaced case flagged at tangents[5], where
                                // x(u) = u and no root solve is needed.
                                float rawLo = p1ax / timeSpan;
                                float rawHi = p2ax / timeSpan;
                                tangents[5 + tangentOffset] = rawLo == 0.33333334f && rawHi == 0.6666667f ? 1.0f : 0.0f;
                                float t1x = rawLo;
                                float t2x = rawHi;
                                float t1x_c = rawLo;
                                float t2x_c = rawHi;
                                // The first control point may not lie before the segment start and
                                // the second may not lie past its end, otherwise x(u) could leave
                                // the segment.
                                if (rawLo < 0.0f) {
                                    t1x_c = 0.0f;
                                }
                                if (rawHi > 1.0f) {
                                    t2x_c = 1.0f;
                                }
                                // Clamp the control points so that x(t) stays monotonic
                                if (t1x_c > 1.0f || t2x_c < -1.0f) {
                                    // t2loc is the second point's distance from the segment end.
                                    // The quadratic tested next vanishes on the boundary the clamp
                                    // pushes toward; when it is positive, with epsilon added,
                                    // t2loc is moved.
                                    float t2loc = 1.0f - t2x_c;
                                    if (t2loc < 0.0f) {
                                        t2loc = 0.0f;
                                    }
                                    if ((t1x_c > 1.0f || t2loc > 1.0f) && 1.0f + t1x_c * (-2.0f + t1x_c + t2loc) + t2loc * (-2.0f + t2loc) + epsilon > 0.0f) {
                                        // While t1 is below 4/3, t2loc^2 + (t1-2)*t2loc + (t1-1)^2
                                        // = 0 has real roots, and t2loc moves just inside the
                                        // nearer one. Example: t1 = 1.2 gives base -0.8, term
                                        // 0.16, disc about 0.69, and roots about 0.75 and 0.05.
                                        if (t1x_c + epsilon < 1.3333334f) {
                                            float base = t1x_c - 2.0f;
                                            float term = (t1x_c - 1.0f) * 4.0f * (t1x_c - 1.0f);
                                            float disc = (float) Math.sqrt(base * base - term);
                                            float p = (-base + disc) * 0.5f;
                                            if (t2loc + epsilon > p) {
                                                t2loc = p - epsilon;
                                            } else {
                                                p = (-base - disc) * 0.5f;
                                                if (t2loc < p + epsilon) {
                                                    t2loc = p + epsilon;
                                                }
                                            }
                                        } else {
                                            // At 4/3 both roots merge at 1/3, so from there on
                                            // both values are pinned just below the point (4/3,
                                            // 1/3).
                                            t1x_c = 1.3333334f - epsilon;
                                            t2loc = 0.33333334f - epsilon;
                                        }
                                    }
                                    t2x_c = 1.0f - t2loc;
                                }
                                // If clamping moved a control point's x, its y offset is scaled by
                                // the same ratio so the tangent direction is kept. For example,
                                // t1x = -0.5 clamped to 0 collapses p1 onto p0's value.
                                if (t1x_c != t1x && t1x != 0.0f) {
                                    p1y = p0y + (p1y - p0y) * t1x_c / t1x;
                                }
                                if (t2x_c != t2x && t2x != 1.0f) {
                                    p2ly = p2y - (p2y - p2ly) * (1.0f - t2x_c) / (1.0f - t2x);
                                }
                                // The segment start time goes into segmentCoeffs and the end time
                                // into the tangents block, so evaluation can turn f into a 0..1
                                // fraction.
                                segmentCoeffs[4 + i * 5] = p0x;
                                tangents[4 + tangentIndex[i]] = p2x;
                                // Power-basis coefficients of x(u) for control fractions 0, t1,
                                // t2, 1 are 3*t1, 3*(t2 - 2*t1) and 1 - 3*t2 + 3*t1. With 1/3 and
                                // 2/3 these become 1, 0, 0, so x(u) = u.
                                float tcx0 = t1x_c - 0.0f;
                                float tcx1 = t2x_c - t1x_c;
                                float tcx2 = 1.0f - t2x_c;
                                float tcx_sum = tcx1 - tcx0;
                                segmentCoeffs[3 + i * 5] = tcx2 - tcx1 - tcx_sum;
                                segmentCoeffs[2 + i * 5] = tcx_sum + tcx_sum + tcx_sum;
                                segmentCoeffs[1 + i * 5] = tcx0 + tcx0 + tcx0;
                                segmentCoeffs[0 + i * 5] = 0.0f;
                                // The same conversion for y, with control values p0y, p1y, p2ly,
                                // p2y and successive differences d0, d1, d2. The constant is p0y,
                                // then 3*d0, 3*(d1 - d0), and d2 - 2*d1 + d0.
                                float yd0 = p1y - p0y;
                                float yd1 = p2ly - p1y;
                                float yd2 = p2y - p2ly;
                                float yd_cur = yd1 - yd0;
                                tangents[3 + tangentIndex[i]] = yd2 - yd1 - yd_cur;
                                tangents[2 + tangentIndex[i]] = yd_cur + yd_cur + yd_cur;
                                tangents[1 + tangentIndex[i]] = yd0 + yd0 + yd0;
                                tangents[0 + tangentIndex[i]] = p0y;
                            }
                        } else {
                            // Without tangents the segment is a Hermite cubic in elapsed time,
                            // with end slopes taken from each control point's direction. Tangents
                            // (3,3) on keys (0,0) and (10,10) give slopes 1 and coefficients 0, 0,
                            // 1, 0, so sampling at 4 returns 4.
                            segmentCoeffs[4 + i * 5] = p0x;
                            float xd = p2x - p0x;
                            float yd = p2y - p0y;
                            float xdNorm = p1x - p0x;
                            float p1sl = 0.0f;
                            // A control direction with zero x offset falls back to slope 0 instead
                            // of dividing by zero.
                            if (xdNorm != 0.0f) {
                                p1sl = (p1y - p0y) / xdNorm;
                            }
                            xdNorm = p2x - p2lx;
                            float p2sl = 0.0f;
                            if (xdNorm != 0.0f) {
                                p2sl = (p2y - p2ly) / xdNorm;
                            }
                            // For span xd, value change yd and end slopes s1 and s2, the cubic
                            // term is ((s1 + s2)*xd - 2*yd)/xd^3 and the quadratic term is (3*yd -
                            // (2*s1 + s2)*xd)/xd^2.
                            float frac = 1.0f / (xd * xd);
                            float p1Scaled = xd * p1sl;
                            float p2Scaled = xd * p2sl;
                            segmentCoeffs[0 + i * 5] = frac * (p1Scaled + p2Scaled - yd - yd) / xd;
                            segmentCoeffs[1 + i * 5] = frac * (yd + yd + yd - p1Scaled - p1Scaled - p2Scaled);
                            segmentCoeffs[2 + i * 5] = p1sl;
                            segmentCoeffs[3 + i * 5] = p0y;
                        }
                    }
                }
                // A flat segment holds the first key's value.
                if (degenerate) {
                    return keyData[0 + segmentIndexLocal * 5];
                } else if (infiniteTangents) {
                    // A jump segment returns the next key's value, except exactly at the segment's
                    // first key time.
                    return keyTimes[segmentIndexLocal] != f && 1 + segmentIndexLocal < segmentEnd ? keyData[0 + (1 + segmentIndexLocal) * 5] : keyData[0 + segmentIndexLocal * 5];
                } else if (tangentOffset != -1) {
                    float tParam;
                    // Exact endpoint matches map straight to 0 or 1, so those times reproduce the
                    // key values without rounding from the division.
                    if (segmentCoeffs[i * 5 + 4] == f) {
                        tParam = 0.0f;
                    } else {
                        if (f == tangents[tangentOffset + 4]) {
                            tParam = 1.0f;
                        } else {
                            tParam = (f - segmentCoeffs[4 + i * 5]) / (tangents[4 + tangentOffset] - segmentCoeffs[4 + i * 5]);
                        }
                    }
                    float u;
                    // When x(u) is linear, the fraction already is the curve parameter.
                    if (tangents[tangentOffset + 5] != 0.0f) {
                        u = tParam;
                    } else {
                        // Solve x(u) = tParam for the curve parameter u in [0, 1]
                        solveCoeffs[3] = segmentCoeffs[3 + i * 5];
                        solveCoeffs[2] = segmentCoeffs[2 + i * 5];
                        solveCoeffs[1] = segmentCoeffs[1 + i * 5];
                        // Subtracting tParam from the constant term turns x(u) = tParam into a
                        // root search.
                        solveCoeffs[0] = segmentCoeffs[0 + i * 5] - tParam;
                        Arrays.fill(solveOutput, 0.0f);
                        // Roots are sought in the closed interval [0, 1]. Any result other than
                        // exactly one root falls back to u = 0, the segment start.
                        int count = solveCubic(solveCoeffs, 3, 0.0f, true, 1.0f, true, solveOutput);
                        if (count == 1) {
                            u = solveOutput[0];
                        } else {
                            u = 0.0f;
                        }
                    }
                    // Horner evaluation of y(u) = c0 + u*(c1 + u*(c2 + u*c3)) using the
                    // coefficients in the tangents block.
                    float segValue = u * (tangents[tangentOffset + 2] + u * tangents[tangentOffset + 3]) + tangents[tangentOffset + 1];
                    return tangents[tangentOffset + 0] + u * segValue;
                } else {
                    // Horner evaluation of the cubic in time elapsed since the segment start.
                    float dt = f - segmentCoeffs[4 + i * 5];
                    return segmentCoeffs[3 + i * 5] + dt * (segmentCoeffs[2 + i * 5] + dt * (segmentCoeffs[1 + i * 5] + dt * segmentCoeffs[0 + i * 5]));
                }
            }
        }
    }

    /**
     * Reads scale components 6 to 8 of the bone's primary channels at frame2, defaulting each to
     * the pose's value for the stored frame. It then multiplies mat by a pooled diagonal scale
     * matrix and recycles that matrix.
     */
    void applyTranslation(Mat4 mat, int animIndex, Pose pose, int frame2, int guard) {
        try {
            float[] defaults = Pose.getScale(pose, frame * -1829400443, -1899413633);
            float tx = defaults[0];
            float ty = defaults[1];
            float tz = defaults[2];
            // A bone with no BONE-type channels keeps all three defaults.
            if (null != primaryGroups[animIndex]) {
                Channel chX = primaryGroups[animIndex][6];
                Channel chY = primaryGroups[animIndex][7];
                Channel chZ = primaryGroups[animIndex][8];
                if (chX != null) {
                    if (guard != 1543857586) throw new IllegalStateException();
                    tx = Channel.valueAt(chX, frame2, 1747212175);
                }
                if (chY != null) {
                    if (guard != 1543857586) return;
                    ty = Channel.valueAt(chY, frame2, 2097129929);
                }
                if (chZ != null) {
                    if (guard != 1543857586) throw new IllegalStateException();
                    tz = Channel.valueAt(chZ, frame2, 1674359419);
                }
            }
            Mat4 scale = MatrixPool.obtain(1946552482);
            scale.setDiagonalScale(tx, ty, tz, -429521986);
            Mat4.multiply(mat, scale, (byte) 124);
            Mat4.recycle(scale, 1116860095);
        } catch (RuntimeException e) {
            // Rethrows with a short method tag appended, as the other wrapped methods here do.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.as(").append(')').toString());
        }
    }

    // Edge modes: 1 extends linearly along the key tangent, 2 and 3 repeat the curve (3 adding the value
    // offset of each cycle), 4 repeats it back and forth
    public float extrapolate(int segmentIndex, float time, boolean isStart) {
        // Both edge modes are read, but only the one for the requested side is used.
        byte edgeStart = edgeModes[segmentIndex * 2];
        byte edgeEnd = edgeModes[segmentIndex * 2 + 1];
        int startKey = segmentRanges[segmentIndex * 2];
        int endKey = segmentRanges[segmentIndex * 2 + 1];
        // A curve with no keys extrapolates to 0.
        if (endKey - startKey == 0) {
            return 0.0f;
        } else {
            float firstTime = keyTimes[startKey];
            float lastTime = keyTimes[endKey - 1];
            float timeRange = lastTime - firstTime;
            // Keys that all share one time would make the range zero, so the first value is
            // returned before any division.
            if (0.0f == timeRange) {
                return keyData[0 + startKey * 5];
            } else {
                float offset;
                // offset counts key ranges past the nearer end. On range 0..10, time 25 gives 1.5,
                // so offsetFloor 1, leftovers 5, loopNbr 2, cycleNbr 1, odd 0. Before the start
                // the cast truncates toward zero, so time -3 gives offset -0.3, offsetFloor 0 and
                // leftovers 3.
                if (time > lastTime) {
                    offset = (time - lastTime) / timeRange;
                } else {
                    offset = (time - firstTime) / timeRange;
                }
                int offsetFloor = (int) offset;
                float leftovers = Math.abs(offset - (float) offsetFloor) * timeRange;
                // loopNbr counts how many ranges away the time is, including the partial one. odd
                // is 0.5 on odd-numbered loops and 0 on even ones, which sets the direction in
                // mode 4.
                float loopNbr = Math.abs((float) offsetFloor) + 1.0f;
                float cycleNbr = loopNbr / 2.0f;
                float odd = cycleNbr - (float) ((int) cycleNbr);
                float newTime;
                if (isStart) {
                    // Mirror mode: on 0..10, time -3 has odd 0.5 and folds to 0 + 3 = 3, while
                    // time -13 has odd 0 and folds to 10 - 3 = 7.
                    if (edgeStart == 4) {
                        if (0.0f != odd) {
                            newTime = firstTime + leftovers;
                        } else {
                            newTime = lastTime - leftovers;
                        }
                    } else if (edgeStart == 2 || edgeStart == 3) {
                        newTime = lastTime - leftovers;
                    } else if (edgeStart == 1) {
                        float span = firstTime - time;
                        float slope = keyData[1 + startKey * 5];
                        float slopeDist = keyData[2 + startKey * 5];
                        float val = keyData[0 + startKey * 5];
                        if (0.0f != slope) {
                            val -= slopeDist * span / slope;
                        }
                        return val;
                    } else {
                        newTime = firstTime + leftovers;
                    }
                } else if (edgeEnd == 4) {
                    if (odd != 0.0f) {
                        newTime = lastTime - leftovers;
                    } else {
                        newTime = firstTime + leftovers;
                    }
                } else if (edgeEnd == 2 || edgeEnd == 3) {
                    newTime = firstTime + leftovers;
                } else if (edgeEnd == 1) {
                    float span = time - lastTime;
                    float slope = keyData[3 + (endKey - 1) * 5];
                    float slopeDist = keyData[4 + (endKey - 1) * 5];
                    float val = keyData[0 + (endKey - 1) * 5];
                    if (0.0f != slope) {
                        val += slopeDist * span / slope;
                    }
                    return val;
                } else {
                    newTime = firstTime + leftovers;
                }
                // The folded time is sampled through sampleCurve, which updates this curve's
                // segment cache like any other sample.
                float result = sampleCurve(segmentIndex, newTime);
                // Offset repeat shifts the result by the first-to-last value change once per loop.
                // With values 0 and 3, time 25 on 0..10 gives loopNbr 2, so 6 is added to the
                // sample at 5.
                if (isStart && edgeStart == 3) {
                    result -= loopNbr * (keyData[0 + (endKey - 1) * 5] - keyData[0 + startKey * 5]);
                } else if (!isStart && edgeEnd == 3) {
                    result += (keyData[0 + (endKey - 1) * 5] - keyData[0 + startKey * 5]) * loopNbr;
                }
                return result;
            }
        }
    }

    /**
     * Returns hasCurves inside the same exception-wrapping pattern as the other tagged methods.
     */
    public boolean isCurvedFlag(byte guard) {
        try {
            return hasCurves;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.ao(").append(')').toString());
        }
    }

    /**
     * Forwards to renderTo with the shared RenderSink.instance. channel becomes the bone index, x
     * the time, and x2 renderTo's last argument; x3 is not passed on.
     */
    public void render(int x, Pose pose, int channel, int x2, int x3) {
        renderTo(RenderSink.instance, x, pose, channel, x2);
    }

    /**
     * Cache-first loader. It returns the cached instance for skeletonId; otherwise it checks that
     * both archive files exist, makes sure the pool exists, then constructs, caches and returns a
     * new instance whose parsing may still be running. Being synchronized, concurrent callers of
     * get cannot both create the pool or build the same id twice.
     */
    public static synchronized MayaAnimation get(int skeletonId) {
        MayaAnimation maya = (MayaAnimation) cache.get(skeletonId);
        if (maya != null) {
            return maya;
        } else {
            ObjectPool animIndex = client.archives[22];
            ObjectPool skeletonIndex = client.archives[1];
            // The id packs the archive group in its high 16 bits and the file in its low 16 bits,
            // so 0x00050003 selects group 5, file 3.
            byte[] animData = animIndex.getFile(skeletonId >> 16 & 0xffff, skeletonId & 0xffff);
            boolean fileExists;
            if (animData == null) {
                fileExists = false;
            } else {
                // Bytes 1 and 2 of the animation file are the big-endian skeleton file id, so
                // 0x01, 0x2C gives 300. The animation is usable only if that skeleton file is also
                // present.
                int fileId = (animData[1] & 0xff) << 8 | animData[2] & 0xff;
                fileExists = skeletonIndex.getFile(fileId, 0) != null;
            }
            if (fileExists == false) {
                return null;
            } else {
                // With zero core threads, ThreadPoolExecutor queues submissions and adds workers
                // beyond the first only once the bounded queue is full; tasks refused after that
                // go to RejectHandler.
                if (executor == null) {
                    threadCount = Runtime.getRuntime().availableProcessors() * 1906920519;
                    executor = new ThreadPoolExecutor(0, threadCount * 1716166007, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(threadCount * 1716166007 * 100 + 100), new RejectHandler());
                }
                MayaAnimation m = new MayaAnimation(client.archives[22], client.archives[1], skeletonId);
                // The entry is cached before parsing finishes, so later get calls can return an
                // instance that is still loading; callers check isReady or tryFinish.
                cache.put(m, skeletonId);
                return m;
            }
        }
    }

    /**
     * Uncached loader with the same existence checks as get, reading through fetchFile. Any
     * exception from the constructor yields null instead of propagating.
     */
    public static MayaAnimation loadFrom(ObjectPool animIndex, ObjectPool skeletonIndex, int skeletonId) {
        byte[] animData = animIndex.fetchFile(skeletonId >> 16 & 0xffff, skeletonId & 0xffff, (byte) -47);
        boolean fileExists;
        if (animData == null) {
            fileExists = false;
        } else {
            int fileId = (animData[1] & 0xff) << 8 | animData[2] & 0xff;
            fileExists = skeletonIndex.fetchFile(fileId, 0, (byte) -66) != null;
        }
        if (fileExists == false) {
            return null;
        } else {
            if (null == executor) {
                threadCount = Runtime.getRuntime().availableProcessors() * 1906920519;
                executor = new ThreadPoolExecutor(0, threadCount * 1716166007, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + threadCount * -182091140), new RejectHandler());
            }
            try {
                return new MayaAnimation(animIndex, skeletonIndex, skeletonId);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Reads rotation components 0 to 2 at frame2, with defaults from the pose, and builds one
     * axis-angle quaternion per axis. These are composed into quat in z, x, y order, converted to
     * a matrix and multiplied into mat. Quaternion products do not commute, so reordering the
     * three multiply calls changes the rotation. Every pooled object is released before returning.
     */
    void applyEulerRotation(Mat4 mat, int animIndex, Pose pose, int frame2) {
        float[] defaults = Pose.getRotation(pose, frame * -1829400443, (byte) 1);
        float rx = defaults[0];
        float ry = defaults[1];
        float rz = defaults[2];
        if (null != primaryGroups[animIndex]) {
            Channel chX = primaryGroups[animIndex][0];
            Channel chY = primaryGroups[animIndex][1];
            Channel chZ = primaryGroups[animIndex][2];
            if (chX != null) {
                rx = Channel.valueAt(chX, frame2, 2051232306);
            }
            if (null != chY) {
                ry = Channel.valueAt(chY, frame2, 1824379441);
            }
            if (chZ != null) {
                rz = Channel.valueAt(chZ, frame2, 2040161967);
            }
        }
        Quaternion qx = QuaternionPool.obtain(1873366437);
        qx.setAxisAngle(1.0f, 0.0f, 0.0f, rx, -906553749);
        Quaternion qy = QuaternionPool.obtain(374708344);
        qy.setAxisAngle(0.0f, 1.0f, 0.0f, ry, 715181932);
        Quaternion qz = QuaternionPool.obtain(1711224360);
        qz.setAxisAngle(0.0f, 0.0f, 1.0f, rz, 1538750791);
        Quaternion quat = QuaternionPool.obtain(227334999);
        Quaternion.multiply(quat, qz, -1800697085);
        Quaternion.multiply(quat, qx, -2063057750);
        Quaternion.multiply(quat, qy, -1906538754);
        Mat4 bm = MatrixPool.obtain(545623038);
        Mat4.setFromQuatStatic(bm, quat, (byte) 22);
        Mat4.multiply(mat, bm, (byte) 31);
        Quaternion.release(qx, (byte) -93);
        Quaternion.release(qy, (byte) -37);
        Quaternion.release(qz, (byte) -18);
        Quaternion.release(quat, (byte) 20);
        Mat4.recycle(bm, -1350293129);
    }

    /**
     * Static form of the scale step: reads components 6 to 8 from the given instance at channelId
     * and multiplies mat by the resulting diagonal scale matrix.
     */
    public static void applyTranslationTo(MayaAnimation instance, Mat4 mat, int boneIdx, Pose pose, int channelId) {
        if (instance == null) {
            instance.applyTranslationOwn(mat, boneIdx, pose, boneIdx);
        } else {
            float[] defaults = Pose.getScale(pose, instance.frame * -1829400443, -2115396250);
            float tx = defaults[0];
            float ty = defaults[1];
            float tz = defaults[2];
            if (null != instance.primaryGroups[boneIdx]) {
                Channel chX = instance.primaryGroups[boneIdx][6];
                Channel chY = instance.primaryGroups[boneIdx][7];
                Channel chZ = instance.primaryGroups[boneIdx][8];
                if (chX != null) {
                    tx = Channel.valueAt(chX, channelId, 1689965640);
                }
                if (chY != null) {
                    ty = Channel.valueAt(chY, channelId, 2101828964);
                }
                if (chZ != null) {
                    tz = Channel.valueAt(chZ, channelId, 1735664514);
                }
            }
            Mat4 scale = MatrixPool.obtain(409095114);
            scale.setDiagonalScale(tx, ty, tz, 613565076);
            Mat4.multiply(mat, scale, (byte) 79);
            Mat4.recycle(scale, -1757726317);
        }
    }

    /**
     * Same steps as loadFrom, differing only in the byte arguments passed to fetchFile.
     */
    public static MayaAnimation loadFromArchive(ObjectPool animIndex, ObjectPool skeletonIndex, int skeletonId) {
        byte[] animData = animIndex.fetchFile(skeletonId >> 16 & 0xffff, skeletonId & 0xffff, (byte) 67);
        boolean fileExists;
        if (animData == null) {
            fileExists = false;
        } else {
            int fileId = (animData[1] & 0xff) << 8 | animData[2] & 0xff;
            fileExists = skeletonIndex.fetchFile(fileId, 0, (byte) 23) != null;
        }
        if (fileExists == false) {
            return null;
        } else {
            if (null == executor) {
                threadCount = Runtime.getRuntime().availableProcessors() * 1906920519;
                executor = new ThreadPoolExecutor(0, threadCount * 1716166007, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + threadCount * -182091140), new RejectHandler());
            }
            try {
                return new MayaAnimation(animIndex, skeletonIndex, skeletonId);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Returns true once the parse task and all block tasks have finished. It clears loadTask when
     * that is done and removes finished futures from pendingTasks as it goes. It nulls the list
     * only when none remain, so later calls take the fast path.
     */
    public boolean isReady() {
        if (null == loadTask && pendingTasks == null) {
            return true;
        }
        if (loadTask != null) {
            if (!loadTask.isDone()) {
                return false;
            }
            loadTask = null;
        }
        boolean allDone = true;
        // After a removal, i steps back so the element that slid into slot i is not skipped. For
        // [done, running], the first is removed and the running one is then checked at index 0.
        for (int i = 0; i < pendingTasks.size(); i++) {
            if (!((Future) pendingTasks.get(i)).isDone()) {
                allDone = false;
            } else {
                pendingTasks.remove(i);
                --i;
            }
        }
        if (allDone == false) {
            return false;
        } else {
            pendingTasks = null;
            return true;
        }
    }

    /**
     * Same steps as loadFrom, differing only in the byte arguments passed to fetchFile.
     */
    public static MayaAnimation loadAnim(ObjectPool animIndex, ObjectPool skeletonIndex, int skeletonId) {
        byte[] animData = animIndex.fetchFile(skeletonId >> 16 & 0xffff, skeletonId & 0xffff, (byte) 23);
        boolean fileExists;
        if (animData == null) {
            fileExists = false;
        } else {
            int fileId = (animData[1] & 0xff) << 8 | animData[2] & 0xff;
            fileExists = skeletonIndex.fetchFile(fileId, 0, (byte) 47) != null;
        }
        if (fileExists == false) {
            return null;
        } else {
            if (null == executor) {
                threadCount = Runtime.getRuntime().availableProcessors() * 1906920519;
                executor = new ThreadPoolExecutor(0, threadCount * 1716166007, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + threadCount * -182091140), new RejectHandler());
            }
            try {
                return new MayaAnimation(animIndex, skeletonIndex, skeletonId);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Static accessor for the header frame value, applying the same constant factor as getFrame.
     */
    public static int frameOf(MayaAnimation animation, short guard) {
        if (animation == null) {
            animation.getFrameWithShort(guard);
        }
        try {
            return animation.frame * -1829400443;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.af(").append(')').toString());
        }
    }

    /**
     * Same rotation composition as applyEulerRotation (z, x, y order into a pooled matrix), with
     * failures rethrown through ExceptionWrapper.
     */
    void applyRotation(Mat4 mat, int animIndex, Pose pose, int frame2, byte guard) {
        try {
            float[] defaults = Pose.getRotation(pose, frame * -1829400443, (byte) 1);
            float rx = defaults[0];
            float ry = defaults[1];
            float rz = defaults[2];
            if (null != primaryGroups[animIndex]) {
                if (guard == 64) throw new IllegalStateException();
                Channel chX = primaryGroups[animIndex][0];
                Channel chY = primaryGroups[animIndex][1];
                Channel chZ = primaryGroups[animIndex][2];
                if (chX != null) {
                    if (guard == 64) throw new IllegalStateException();
                    rx = Channel.valueAt(chX, frame2, 2031103279);
                }
                if (null != chY) {
                    ry = Channel.valueAt(chY, frame2, 1691318314);
                }
                if (chZ != null) {
                    if (guard == 64) throw new IllegalStateException();
                    rz = Channel.valueAt(chZ, frame2, 1940011077);
                }
            }
            Quaternion qx = QuaternionPool.obtain(-791689928);
            qx.setAxisAngle(1.0f, 0.0f, 0.0f, rx, 2023633901);
            Quaternion qy = QuaternionPool.obtain(-1892089421);
            qy.setAxisAngle(0.0f, 1.0f, 0.0f, ry, 249949471);
            Quaternion qz = QuaternionPool.obtain(690394956);
            qz.setAxisAngle(0.0f, 0.0f, 1.0f, rz, 852048183);
            Quaternion quat = QuaternionPool.obtain(1733444605);
            Quaternion.multiply(quat, qz, -1719025518);
            Quaternion.multiply(quat, qx, -1897078853);
            Quaternion.multiply(quat, qy, -2094618400);
            Mat4 bm = MatrixPool.obtain(300727972);
            Mat4.setFromQuatStatic(bm, quat, (byte) 22);
            Mat4.multiply(mat, bm, (byte) 31);
            Quaternion.release(qx, (byte) 16);
            Quaternion.release(qy, (byte) -123);
            Quaternion.release(qz, (byte) -66);
            Quaternion.release(quat, (byte) 20);
            Mat4.recycle(bm, 1248397814);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.ay(").append(')').toString());
        }
    }

    /**
     * transformIndices store a curve index plus one, so a slot value of 1 addresses curve 0.
     */
    public float sampleCurveBefore(int curve, float time) {
        return sampleCurve(curve - 1, time);
    }

    /**
     * Maps an element id to a slot: 0 to 9 become -1 to 8, 10 to 15 become 0 to 5, 16 becomes 0,
     * and anything else becomes -1. parseKeys drops results outside its target table, so element 7
     * on a channel-1 curve lands in slot 6 while element 0 is ignored.
     */
    public static int mapChannel(int chIdx) {
        if (chIdx >= 0 && chIdx <= 9) {
            return chIdx - 1;
        } else if (chIdx >= 10 && chIdx <= 15) {
            return chIdx - 10;
        } else {
            return chIdx == 16 ? 0 : -1;
        }
    }

    /**
     * Same steps as loadFrom, differing only in the byte arguments passed to fetchFile.
     */
    public static MayaAnimation loadInstance(ObjectPool animIndex, ObjectPool skeletonIndex, int skeletonId) {
        byte[] animData = animIndex.fetchFile(skeletonId >> 16 & 0xffff, skeletonId & 0xffff, (byte) 40);
        boolean fileExists;
        if (animData == null) {
            fileExists = false;
        } else {
            int fileId = (animData[1] & 0xff) << 8 | animData[2] & 0xff;
            fileExists = skeletonIndex.fetchFile(fileId, 0, (byte) 14) != null;
        }
        if (fileExists == false) {
            return null;
        } else {
            if (null == executor) {
                threadCount = Runtime.getRuntime().availableProcessors() * 1906920519;
                executor = new ThreadPoolExecutor(0, threadCount * 1716166007, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + threadCount * -182091140), new RejectHandler());
            }
            try {
                return new MayaAnimation(animIndex, skeletonIndex, skeletonId);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Returns true once the parse task is done or was never set, then clears both loadTask and
     * pendingTasks. Unlike isReady, it does not look at the block futures.
     */
    public boolean tryFinish(byte guard) {
        Future task = loadTask;
        if (task == null) {
            return true;
        } else if (task.isDone()) {
            loadTask = null;
            pendingTasks = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses a channel table: two skipped shorts, the frame byte and a channel count. Each channel
     * then has a type byte, a signed smart bone index, a mode byte and a body. Unknown type or
     * mode ids become NONE. BONE channels get group arrays in primaryGroups and the rest in
     * secondaryGroups. The entries are handed to LoadTask blocks on the pool, whose futures join
     * pendingTasks.
     */
    void readBody(Buffer buf, int ptr) {
        buf.readUnsignedShortBE(-986513430);
        buf.readUnsignedShortBE(-986513430);
        frame = buf.readUnsignedByte(517500437) * -1846548403;
        int numChannels = buf.readUnsignedShortBE(-986513430);
        primaryGroups = new Channel[skeleton.getBoneTable(1810389116).size((byte) -104)][];
        secondaryGroups = new Channel[Skeleton.groupCount(skeleton, -2065341548)][];
        ChannelEntry[] channelEntries = new ChannelEntry[numChannels];
        for (int i = 0; i < numChannels; i++) {
            // Candidates that EnumUtil.findById matches the type byte against; a null result falls
            // back to NONE below.
            ChannelType[] chanTypeValues = new ChannelType[]{ChannelType.NONE, ChannelType.BONE, ChannelType.KIND_2, ChannelType.KIND_3, ChannelType.CURVE, ChannelType.KIND_5};
            int cType = buf.readUnsignedByte(1223279769);
            ChannelType type = (ChannelType) EnumUtil.findById(chanTypeValues, cType, -1670634953);
            if (null == type) {
                type = ChannelType.NONE;
            }
            int boneIdx = Buffer.readSignedSmartStatic(buf, 732261395);
            ChannelMode[] chanModeValues = new ChannelMode[]{ChannelMode.NONE, ChannelMode.ROTATE_X, ChannelMode.ROTATE_Y, ChannelMode.ROTATE_Z, ChannelMode.TRANSLATE_X, ChannelMode.TRANSLATE_Y, ChannelMode.TRANSLATE_Z, ChannelMode.SCALE_X, ChannelMode.SCALE_Y, ChannelMode.SCALE_Z, ChannelMode.MODE_10, ChannelMode.MODE_11, ChannelMode.MODE_12, ChannelMode.MODE_13, ChannelMode.MODE_14, ChannelMode.MODE_15, ChannelMode.MODE_16};
            int mType = buf.readUnsignedByte(2102171816);
            ChannelMode mode = (ChannelMode) EnumUtil.findById(chanModeValues, mType, 311849028);
            if (null == mode) {
                mode = ChannelMode.NONE;
            }
            Channel channel = new Channel();
            channel.decode(buf, ptr, (byte) 32);
            channelEntries[i] = new ChannelEntry(this, channel, type, mode, boneIdx);
            int numBones = type.size(-1885323508);
            Channel[][] groups;
            if (type == ChannelType.BONE) {
                groups = primaryGroups;
            } else {
                groups = secondaryGroups;
            }
            // Only the first channel for a bone allocates that bone's array, sized by its type's
            // size; later channels for the same bone and group reuse it.
            if (groups[boneIdx] == null) {
                groups[boneIdx] = new Channel[numBones];
            }
            if (ChannelType.CURVE == type) {
                hasCurves = true;
            }
        }
        // Split the channels into one contiguous block per worker thread
        int numBlocks = numChannels / (threadCount * 1716166007);
        // Block sizes differ by at most one. 10 channels over 4 workers give [0,3), [3,6), [6,8),
        // [8,10). With 2 channels and 4 workers, only [0,1) and [1,2) are made before start ==
        // offset ends the loop.
        int remaining = numChannels % (threadCount * 1716166007);
        int offset = 0;
        for (int c = 0; c < threadCount * 1716166007; c++) {
            int start = offset;
            offset += numBlocks;
            if (remaining > 0) {
                ++offset;
                --remaining;
            }
            if (start == offset) {
                break;
            }
            pendingTasks.add(executor.submit(new LoadTask(this, start, offset, channelEntries)));
        }
    }

    /**
     * Same value as getFrame.
     */
    public int getFrameIndex() {
        return frame * -1829400443;
    }

    /**
     * Same value as getFrame.
     */
    public int getCurrentFrame() {
        return frame * -1829400443;
    }

    /**
     * Same value as getFrame.
     */
    public int getFrameValue() {
        return frame * -1829400443;
    }

    /**
     * Reads only the header in the calling thread. It splits fileId into archive and file ids,
     * loads the data, skips one byte, reads the skeleton file id and builds the Skeleton. The same
     * Buffer, now positioned after that header, goes to parseKeys on the pool as loadTask. Bone
     * preparation is submitted as a separate task whose future is not kept. The static executor
     * must already exist, which the static loaders ensure first.
     */
    MayaAnimation(ObjectPool animIndex, ObjectPool skeletonIndex, int skeletonId) {
        fileId = skeletonId * 169669441;
        int archiveId = fileId * -1934517055 >> 16 & 0xffff;
        int fileEntry = fileId * -1934517055 & 0xffff;
        byte[] data = animIndex.loadData(archiveId, fileEntry);
        Buffer buf = new Buffer(data);
        buf.readUnsignedByteDefault();
        int skeletonFileId = buf.readUnsignedShortDefault();
        byte[] skeletonData = skeletonIndex.getFile(skeletonFileId, 0);
        skeleton = new Skeleton(skeletonFileId, skeletonData);
        loadTask = executor.submit(new Runnable() {
            public void run() {
                parseKeys(buf);
            }
        });
        executor.submit(new Runnable() {
            public void run() {
                skeleton.bones.prepare();
            }
        });
        pendingTasks = new ArrayList();
    }

    /**
     * Reads translation components 3 to 5 at channelId, with defaults from the pose, and writes
     * them straight into m12, m13 and m14. These entries are replaced rather than multiplied; the
     * render methods call this step after rotation and scale.
     */
    void applyOffset(Mat4 mat, int boneIdx, Pose pose, int channelId, int guard) {
        try {
            float[] defaults = pose.getTranslation(-1829400443 * frame, -425935807);
            float ox = defaults[0];
            float oy = defaults[1];
            float oz = defaults[2];
            if (primaryGroups[boneIdx] != null) {
                if (guard == -222239268) throw new IllegalStateException();
                Channel chX = primaryGroups[boneIdx][3];
                Channel chY = primaryGroups[boneIdx][4];
                Channel chZ = primaryGroups[boneIdx][5];
                if (null != chX) {
                    if (guard == -222239268) throw new IllegalStateException();
                    ox = Channel.valueAt(chX, channelId, 1925050372);
                }
                if (chY != null) {
                    oy = Channel.valueAt(chY, channelId, 2087920804);
                }
                if (null != chZ) {
                    oz = Channel.valueAt(chZ, channelId, 1732968955);
                }
            }
            mat.m12 = ox;
            mat.m13 = oy;
            mat.m14 = oz;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.al(").append(')').toString());
        }
    }

    /**
     * Same value as getFrame.
     */
    public int getFrameNumber() {
        return frame * -1829400443;
    }

    /**
     * Same parsing and block scheduling as readBody.
     */
    void readBodyAlt(Buffer buf, int ptr) {
        buf.readUnsignedShortBE(-986513430);
        buf.readUnsignedShortBE(-986513430);
        frame = buf.readUnsignedByte(1442644486) * -1846548403;
        int numChannels = buf.readUnsignedShortBE(-986513430);
        primaryGroups = new Channel[skeleton.getBoneTable(108887937).size((byte) -36)][];
        secondaryGroups = new Channel[Skeleton.groupCount(skeleton, -2065341548)][];
        ChannelEntry[] channelEntries = new ChannelEntry[numChannels];
        for (int i = 0; i < numChannels; i++) {
            ChannelType[] chanTypeValues = new ChannelType[]{ChannelType.NONE, ChannelType.BONE, ChannelType.KIND_2, ChannelType.KIND_3, ChannelType.CURVE, ChannelType.KIND_5};
            int cType = buf.readUnsignedByte(1698559646);
            ChannelType type = (ChannelType) EnumUtil.findById(chanTypeValues, cType, -67146225);
            if (null == type) {
                type = ChannelType.NONE;
            }
            int boneIdx = Buffer.readSignedSmartStatic(buf, 732261395);
            ChannelMode[] chanModeValues = new ChannelMode[]{ChannelMode.NONE, ChannelMode.ROTATE_X, ChannelMode.ROTATE_Y, ChannelMode.ROTATE_Z, ChannelMode.TRANSLATE_X, ChannelMode.TRANSLATE_Y, ChannelMode.TRANSLATE_Z, ChannelMode.SCALE_X, ChannelMode.SCALE_Y, ChannelMode.SCALE_Z, ChannelMode.MODE_10, ChannelMode.MODE_11, ChannelMode.MODE_12, ChannelMode.MODE_13, ChannelMode.MODE_14, ChannelMode.MODE_15, ChannelMode.MODE_16};
            int mType = buf.readUnsignedByte(1944698227);
            ChannelMode mode = (ChannelMode) EnumUtil.findById(chanModeValues, mType, -1313383632);
            if (null == mode) {
                mode = ChannelMode.NONE;
            }
            Channel channel = new Channel();
            channel.decode(buf, ptr, (byte) 32);
            channelEntries[i] = new ChannelEntry(this, channel, type, mode, boneIdx);
            int numBones = type.size(-666280534);
            Channel[][] groups;
            if (type == ChannelType.BONE) {
                groups = primaryGroups;
            } else {
                groups = secondaryGroups;
            }
            if (groups[boneIdx] == null) {
                groups[boneIdx] = new Channel[numBones];
            }
            if (ChannelType.CURVE == type) {
                hasCurves = true;
            }
        }
        int numBlocks = numChannels / (threadCount * 1716166007);
        int remaining = numChannels % (threadCount * 1716166007);
        int offset = 0;
        for (int c = 0; c < threadCount * 1716166007; c++) {
            int start = offset;
            offset += numBlocks;
            if (remaining > 0) {
                ++offset;
                --remaining;
            }
            if (start == offset) {
                break;
            }
            pendingTasks.add(executor.submit(new LoadTask(this, start, offset, channelEntries)));
        }
    }

    /**
     * Samples the scale curves in transformIndices slots 6 to 8 at time, defaulting each missing
     * component to pose.scaleOf for the stored frame. It multiplies mat by a pooled scale matrix,
     * which is released afterwards.
     */
    public void applyEuler(Mat4 mat, int boneIndex, Pose pose, float time) {
        float[] defaults = pose.scaleOf(frame * -1829400443);
        float rx = defaults[0];
        float ry = defaults[1];
        float rz = defaults[2];
        int rxAddr = transformIndices[boneIndex * 9 + 6];
        int ryAddr = transformIndices[boneIndex * 9 + 7];
        int rzAddr = transformIndices[boneIndex * 9 + 8];
        if (rxAddr != 0) {
            rx = sampleCurveBefore(rxAddr, time);
        }
        if (ryAddr != 0) {
            ry = sampleCurveBefore(ryAddr, time);
        }
        if (rzAddr != 0) {
            rz = sampleCurveBefore(rzAddr, time);
        }
        Mat4 em = Mat4.obtain();
        em.setScale(rx, ry, rz);
        mat.multiplyBy(em);
        em.release();
    }

    /**
     * Samples slots 3 to 5 at time, defaulting to pose.translationOf, and writes the results into
     * m12 to m14 directly.
     */
    public void applyScaleChannel(Mat4 mat, int boneIndex, Pose pose, float time) {
        float[] defaults = pose.translationOf(frame * -1829400443);
        float sx = defaults[0];
        float sy = defaults[1];
        float sz = defaults[2];
        int sxAddr = transformIndices[boneIndex * 9 + 3];
        int syAddr = transformIndices[boneIndex * 9 + 4];
        int szAddr = transformIndices[boneIndex * 9 + 5];
        if (sxAddr != 0) {
            sx = sampleCurveBefore(sxAddr, time);
        }
        if (syAddr != 0) {
            sy = sampleCurveBefore(syAddr, time);
        }
        if (szAddr != 0) {
            sz = sampleCurveBefore(szAddr, time);
        }
        mat.m12 = sx;
        mat.m13 = sy;
        mat.m14 = sz;
    }

    /**
     * Reports whether parsing marked any curve or channel as a curve type.
     */
    public boolean isCurved() {
        return hasCurves;
    }

    /**
     * Builds one bone's transform from the channel groups: rotation, then scale, then the
     * translation written into m12 to m14. The pose then applies the matrix, and the pooled matrix
     * is recycled.
     */
    public void renderPart(int channelId, Pose pose, int animIndex, int x4) {
        Mat4 matrix = MatrixPool.obtain(278569586);
        applyRotation(matrix, animIndex, pose, channelId, (byte) -49);
        applyTranslation(matrix, animIndex, pose, channelId, 1543857586);
        applyOffset(matrix, animIndex, pose, channelId, 603467457);
        pose.applyTransform(matrix, (byte) 126);
        Mat4.recycle(matrix, 915791595);
    }

    /**
     * Curve-based counterpart of renderPart. The time is the integer x2 plus TimeUtil.tickOffset,
     * and rotation, scale and translation are applied in that order from the parsed key curves
     * before the sink receives the bone matrix. parseKeys must have finished, since it fills
     * transformIndices and the key arrays.
     */
    public void renderTo(RenderSink osc, int x2, Pose pose, int boneIndex, int z) {
        float time = (float) x2 + TimeUtil.tickOffset;
        Mat4 localTransform = Mat4.obtain();
        applyFinalTransform(localTransform, boneIndex, pose, time);
        applyEuler(localTransform, boneIndex, pose, time);
        applyScaleChannel(localTransform, boneIndex, pose, time);
        osc.applyBone(localTransform, boneIndex);
        localTransform.release();
    }

    /**
     * Runs on the pool in two passes. Pass one reads each curve's header, assigns key and tangent
     * offsets and records where its keys start. It skips those keys (22 bytes each: a 2-byte time
     * and five 4-byte floats) and registers the curve in transformIndices or simpleIndices. Pass
     * two allocates keyTimes, keyData and tangents at their final sizes and reads the keys from
     * the recorded positions. Failures are logged and rethrown, so the task's future completes
     * exceptionally.
     */
    public void parseKeys(Buffer buf) {
        try {
            buf.readUnsignedShortDefault();
            buf.readUnsignedShortDefault();
            frame = buf.readUnsignedByteDefault() * -1846548403;
            transformIndices = new int[skeleton.bones.count() * 9];
            simpleIndices = new int[1 * 1 * (skeleton.extraCount * -547253971)];
            int segmentCount = buf.readUnsignedShortDefault();
            int[] endCheckpoints = new int[segmentCount];
            segmentRanges = new int[segmentCount * 2];
            segmentIndex = new int[segmentCount];
            // -1 forces updateSegment to search on each curve's first sample.
            Arrays.fill(segmentIndex, -1);
            tangentIndex = new int[segmentCount];
            segmentCoeffs = new float[segmentCount * 5];
            edgeModes = new byte[segmentCount * 2];
            int totalKeys = 0;
            int totalTangents = 0;
            for (int bone = 0; bone < segmentCount; bone++) {
                // Per-curve header: channel byte, target id, element byte, key count, one skipped
                // byte, the before and after edge modes, and a tangent flag.
                int channel = buf.readUnsignedByteDefault();
                int boneId = buf.readUnsignedShortDefault();
                int element = buf.readUnsignedByteDefault();
                int keyCount = buf.readUnsignedShortDefault();
                buf.readUnsignedByteDefault();
                edgeModes[bone * 2] = buf.readByteHelper();
                edgeModes[bone * 2 + 1] = buf.readByteHelper();
                boolean hasTangents = buf.readUnsignedByteDefault() != 0;
                // Tangent blocks are numbered in curve order, so flags 1, 0, 1 give tangentIndex
                // 0, -1, 6 and a tangents array of 12 floats.
                tangentIndex[bone] = hasTangents ? 6 * totalTangents++ : -1;
                endCheckpoints[bone] = buf.byteOffset();
                // Key ranges are laid end to end. Curves with 3 and 4 keys get [0,3) and [3,7),
                // and keyData later holds 7*5 = 35 floats.
                segmentRanges[bone * 2] = totalKeys;
                segmentRanges[bone * 2 + 1] = totalKeys + keyCount;
                totalKeys += keyCount;
                // Skip the key data for now; it is read in a second pass once all sizes are known
                buf.setPosition(buf.byteOffset() + 22 * keyCount);
                int[] targetArr;
                int targetLen;
                // Channel-1 curves address a bone's nine transform slots; every other channel uses
                // one slot per entry.
                if (channel == 1) {
                    targetArr = transformIndices;
                    targetLen = 9;
                } else {
                    targetArr = simpleIndices;
                    targetLen = 1;
                }
                int ch = mapChannel(element);
                if (ch >= 0 && ch < targetLen) {
                    // Stored as the curve index plus one so that 0 can mean no curve;
                    // sampleCurveBefore undoes the offset. A later curve for the same slot
                    // overwrites an earlier one.
                    targetArr[boneId * targetLen + ch] = bone + 1;
                }
                // Channel 4 marks the animation as having curves.
                if (channel == 4) {
                    hasCurves = true;
                }
            }
            tangents = new float[6 * totalTangents];
            keyTimes = new short[totalKeys];
            keyData = new float[totalKeys * 5];
            for (int bone = 0; bone < segmentCount; bone++) {
                // Jumps back to where this curve's keys begin, since the header pass left the
                // buffer after the last curve's keys.
                buf.setPosition(endCheckpoints[bone]);
                int keyStart = segmentRanges[bone * 2];
                for (int keyEnd = segmentRanges[bone * 2 + 1]; keyStart < keyEnd; keyStart++) {
                    keyTimes[keyStart] = (short) buf.readShortDefault();
                    for (int i = 0; i < 5; i++) {
                        keyData[i + keyStart * 5] = buf.readFloatDefault();
                    }
                }
            }
        } catch (Exception e) {
            // Logs the animation id with the failure before rethrowing.
            client.logger.error("AnimMaya{}", fileId * -1934517055, e);
            throw e;
        }
    }

    // Finds the key segment containing time, searching only when the cached one no longer fits
    public boolean updateSegment(int curve, int time, int segmentStart, int segmentEnd) {
        int curIdx = segmentIndex[curve];
        // Fast path: the cached key still starts the right segment if its time is at or before
        // time and the next key, if there is one, is after it.
        if (curIdx >= 0 && keyTimes[curIdx] <= time && (curIdx + 1 >= segmentEnd || keyTimes[curIdx + 1] > time)) {
            return false;
        } else {
            int newIdx = curIdx;
            if (segmentEnd - segmentStart > 0) {
                // Binary search over keys segmentStart to segmentEnd-1 for the last key at or
                // before time. With times 0, 10, 20, 30 and time 15, the first probe is mid 1
                // (time 10); key 2 (time 20) is later, so the search settles on index 1.
                int lo = segmentStart;
                int hi = segmentEnd - 1;
                do {
                    int mid = hi + lo >> 1;
                    if (time < keyTimes[mid]) {
                        if (time > keyTimes[mid - 1]) {
                            newIdx = mid - 1;
                            break;
                        }
                        hi = mid - 1;
                    } else if (time > keyTimes[mid]) {
                        if (time < keyTimes[mid + 1]) {
                            newIdx = mid;
                            break;
                        }
                        lo = mid + 1;
                    } else {
                        newIdx = mid;
                        break;
                    }
                } while (lo <= hi);
            }
            // With assertions enabled, this rejects a search that found nothing on a curve never
            // sampled before.
            assert newIdx != -1;
            // Returning true here is what makes sampleCurve rebuild this curve's coefficients.
            if (newIdx != segmentIndex[curve]) {
                segmentIndex[curve] = newIdx;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same sequence as renderPart.
     */
    public void renderPose(int channelId, Pose pose, int animIndex, int frame2) {
        Mat4 matrix = MatrixPool.obtain(-1588423522);
        applyRotation(matrix, animIndex, pose, channelId, (byte) -34);
        applyTranslation(matrix, animIndex, pose, channelId, 1543857586);
        applyOffset(matrix, animIndex, pose, channelId, -278541194);
        pose.applyTransform(matrix, (byte) 87);
        Mat4.recycle(matrix, -1543944494);
    }

    /**
     * Delegates to tryFinish, so only the parse task is awaited.
     */
    public boolean isFinished() {
        return tryFinish((byte) -53);
    }

    /**
     * Samples rotation curves from transformIndices slots 0 to 2 at time, defaulting to
     * pose.rotationOf. They are composed in z, x, y order through one reusable quaternion qx that
     * is reset before each multiply. The resulting rotation matrix is multiplied into mat, and
     * every pooled object is released.
     */
    public void applyFinalTransform(Mat4 mat, int boneIndex, Pose pose, float time) {
        float[] defaults = pose.rotationOf(frame * -1829400443);
        float rx = defaults[0];
        float ry = defaults[1];
        float rz = defaults[2];
        int rxAddr = transformIndices[boneIndex * 9 + 0];
        int ryAddr = transformIndices[boneIndex * 9 + 1];
        int rzAddr = transformIndices[boneIndex * 9 + 2];
        if (rxAddr != 0) {
            rx = sampleCurveBefore(rxAddr, time);
        }
        if (ryAddr != 0) {
            ry = sampleCurveBefore(ryAddr, time);
        }
        if (rzAddr != 0) {
            rz = sampleCurveBefore(rzAddr, time);
        }
        Quaternion quat = Quaternion.obtain();
        Quaternion qx = Quaternion.obtain();
        qx.setRotation(0.0f, 0.0f, 1.0f, rz);
        quat.multiplyBy(qx);
        qx.setRotation(1.0f, 0.0f, 0.0f, rx);
        quat.multiplyBy(qx);
        qx.setRotation(0.0f, 1.0f, 0.0f, ry);
        quat.multiplyBy(qx);
        Mat4 rotMat = Mat4.obtain();
        rotMat.applyQuat(quat);
        mat.multiplyBy(rotMat);
        rotMat.release();
        quat.releaseSelf();
        qx.releaseSelf();
    }

    /**
     * Same sequence as renderPart and renderPose.
     */
    public void renderAt(int channelId, Pose pose, int animIndex, int frame2) {
        Mat4 matrix = MatrixPool.obtain(-404070474);
        applyRotation(matrix, animIndex, pose, channelId, (byte) -13);
        applyTranslation(matrix, animIndex, pose, channelId, 1543857586);
        applyOffset(matrix, animIndex, pose, channelId, -756221301);
        pose.applyTransform(matrix, (byte) 100);
        Mat4.recycle(matrix, 1189403175);
    }

    /**
     * Same rotation composition as applyEulerRotation.
     */
    void applyBoneMatrix(Mat4 mat, int animIndex, Pose pose, int frame2) {
        float[] defaults = Pose.getRotation(pose, frame * -1829400443, (byte) 1);
        float rx = defaults[0];
        float ry = defaults[1];
        float rz = defaults[2];
        if (null != primaryGroups[animIndex]) {
            Channel chX = primaryGroups[animIndex][0];
            Channel chY = primaryGroups[animIndex][1];
            Channel chZ = primaryGroups[animIndex][2];
            if (chX != null) {
                rx = Channel.valueAt(chX, frame2, 1930372603);
            }
            if (null != chY) {
                ry = Channel.valueAt(chY, frame2, 1739601926);
            }
            if (chZ != null) {
                rz = Channel.valueAt(chZ, frame2, 1758613048);
            }
        }
        Quaternion qx = QuaternionPool.obtain(-260414082);
        qx.setAxisAngle(1.0f, 0.0f, 0.0f, rx, 1271437589);
        Quaternion qy = QuaternionPool.obtain(92697797);
        qy.setAxisAngle(0.0f, 1.0f, 0.0f, ry, -1954450914);
        Quaternion qz = QuaternionPool.obtain(-1212134763);
        qz.setAxisAngle(0.0f, 0.0f, 1.0f, rz, 46006807);
        Quaternion quat = QuaternionPool.obtain(-1091613721);
        Quaternion.multiply(quat, qz, -1993115755);
        Quaternion.multiply(quat, qx, -2046379057);
        Quaternion.multiply(quat, qy, -1997109571);
        Mat4 bm = MatrixPool.obtain(1123695071);
        Mat4.setFromQuatStatic(bm, quat, (byte) 22);
        Mat4.multiply(mat, bm, (byte) 47);
        Quaternion.release(qx, (byte) -4);
        Quaternion.release(qy, (byte) 12);
        Quaternion.release(qz, (byte) -85);
        Quaternion.release(quat, (byte) -97);
        Mat4.recycle(bm, 1993997760);
    }

    /**
     * Wraps SolverUtil.solve. coeffs hold the polynomial constant-first up to degree split, and
     * the root interval is [lo, hi] with an inclusion flag for each end. sampleCurve treats the
     * returned int as the number of roots written into output.
     */
    public static int solveCubic(float[] coeffs, int split, float lo, boolean loInclude, float hi, boolean hiInclude, float[] output) {
        return SolverUtil.solve(coeffs, split, lo, loInclude, hi, hiInclude, output, -791687031);
    }

    /**
     * Delegates to Utf8Decoder.isNumber with radix 10 and its flag set.
     */
    public static boolean isDecimalNumber(CharSequence name, int guard) {
        try {
            return Utf8Decoder.isNumber(name, 10, true, (byte) 23);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.ax(").append(')').toString());
        }
    }

    /**
     * Same rotation composition as applyEulerRotation.
     */
    void applyTransformSet(Mat4 mat, int animIndex, Pose pose, int frame2) {
        float[] defaults = Pose.getRotation(pose, frame * -1829400443, (byte) 1);
        float rx = defaults[0];
        float ry = defaults[1];
        float rz = defaults[2];
        if (null != primaryGroups[animIndex]) {
            Channel chX = primaryGroups[animIndex][0];
            Channel chY = primaryGroups[animIndex][1];
            Channel chZ = primaryGroups[animIndex][2];
            if (chX != null) {
                rx = Channel.valueAt(chX, frame2, 1973366658);
            }
            if (null != chY) {
                ry = Channel.valueAt(chY, frame2, 1934688802);
            }
            if (chZ != null) {
                rz = Channel.valueAt(chZ, frame2, 1635600115);
            }
        }
        Quaternion qx = QuaternionPool.obtain(1849725191);
        qx.setAxisAngle(1.0f, 0.0f, 0.0f, rx, -1846694620);
        Quaternion qy = QuaternionPool.obtain(195295931);
        qy.setAxisAngle(0.0f, 1.0f, 0.0f, ry, -1823228344);
        Quaternion qz = QuaternionPool.obtain(-929171797);
        qz.setAxisAngle(0.0f, 0.0f, 1.0f, rz, -1170853981);
        Quaternion quat = QuaternionPool.obtain(92511942);
        Quaternion.multiply(quat, qz, -2006367810);
        Quaternion.multiply(quat, qx, -2031090339);
        Quaternion.multiply(quat, qy, -1654629878);
        Mat4 bm = MatrixPool.obtain(1739125021);
        Mat4.setFromQuatStatic(bm, quat, (byte) 22);
        Mat4.multiply(mat, bm, (byte) 20);
        Quaternion.release(qx, (byte) -19);
        Quaternion.release(qy, (byte) -54);
        Quaternion.release(qz, (byte) -41);
        Quaternion.release(quat, (byte) -71);
        Mat4.recycle(bm, 1788662336);
    }

    /**
     * Static counterpart of readBody that parses into the given instance and schedules its
     * LoadTask blocks. When seed is 987411017 the flow matches readBody, and failures are rethrown
     * with a tag.
     */
    public static void readAnim(MayaAnimation instance, Buffer buf, int ptr, int seed) {
        if (instance == null) {
            instance.readAnimFields(buf, ptr, ptr);
        } else {
            try {
                buf.readUnsignedShortBE(-986513430);
                buf.readUnsignedShortBE(-986513430);
                instance.frame = buf.readUnsignedByte(1207120364) * -1846548403;
                int numChannels = buf.readUnsignedShortBE(-986513430);
                instance.primaryGroups = new Channel[instance.skeleton.getBoneTable(1401524640).size((byte) -47)][];
                instance.secondaryGroups = new Channel[Skeleton.groupCount(instance.skeleton, -2065341548)][];
                ChannelEntry[] channelEntries = new ChannelEntry[numChannels];
                for (int i = 0; i < numChannels; i++) {
                    ChannelType[] chanTypeValues = new ChannelType[]{ChannelType.NONE, ChannelType.BONE, ChannelType.KIND_2, ChannelType.KIND_3, ChannelType.CURVE, ChannelType.KIND_5};
                    int cType = buf.readUnsignedByte(524589548);
                    ChannelType type = (ChannelType) EnumUtil.findById(chanTypeValues, cType, -1750943989);
                    if (null == type) {
                        if (seed != 987411017) throw new IllegalStateException();
                        type = ChannelType.NONE;
                    }
                    int boneIdx = Buffer.readSignedSmartStatic(buf, 732261395);
                    ChannelMode[] chanModeValues = new ChannelMode[]{ChannelMode.NONE, ChannelMode.ROTATE_X, ChannelMode.ROTATE_Y, ChannelMode.ROTATE_Z, ChannelMode.TRANSLATE_X, ChannelMode.TRANSLATE_Y, ChannelMode.TRANSLATE_Z, ChannelMode.SCALE_X, ChannelMode.SCALE_Y, ChannelMode.SCALE_Z, ChannelMode.MODE_10, ChannelMode.MODE_11, ChannelMode.MODE_12, ChannelMode.MODE_13, ChannelMode.MODE_14, ChannelMode.MODE_15, ChannelMode.MODE_16};
                    int mType = buf.readUnsignedByte(926900108);
                    ChannelMode mode = (ChannelMode) EnumUtil.findById(chanModeValues, mType, -984353426);
                    if (null == mode) {
                        if (seed != 987411017) return;
                        mode = ChannelMode.NONE;
                    }
                    Channel channel = new Channel();
                    channel.decode(buf, ptr, (byte) 32);
                    channelEntries[i] = new ChannelEntry(instance, channel, type, mode, boneIdx);
                    int numBones = type.size(505434100);
                    Channel[][] groups;
                    if (type == ChannelType.BONE) {
                        if (seed != 987411017) throw new IllegalStateException();
                        groups = instance.primaryGroups;
                    } else {
                        groups = instance.secondaryGroups;
                    }
                    if (groups[boneIdx] == null) {
                        if (seed != 987411017) return;
                        groups[boneIdx] = new Channel[numBones];
                    }
                    if (ChannelType.CURVE == type) {
                        if (seed != 987411017) throw new IllegalStateException();
                        instance.hasCurves = true;
                    }
                }
                int numBlocks = numChannels / (threadCount * 1716166007);
                int remaining = numChannels % (threadCount * 1716166007);
                int offset = 0;
                for (int t = 0; t < threadCount * 1716166007; t++) {
                    int start = offset;
                    offset += numBlocks;
                    if (remaining > 0) {
                        if (seed != 987411017) return;
                        ++offset;
                        --remaining;
                    }
                    if (start == offset) {
                        if (seed != 987411017) throw new IllegalStateException();
                        break;
                    }
                    instance.pendingTasks.add(executor.submit(new LoadTask(instance, start, offset, channelEntries)));
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.ax(").append(')').toString());
            }
        }
    }

    /**
     * Same translation step as applyOffset, without the exception wrapper.
     */
    void applyOffsetSet(Mat4 mat, int animIndex, Pose pose, int frame2) {
        float[] defaults = pose.getTranslation(-1829400443 * frame, 1527643626);
        float ox = defaults[0];
        float oy = defaults[1];
        float oz = defaults[2];
        if (primaryGroups[animIndex] != null) {
            Channel chX = primaryGroups[animIndex][3];
            Channel chY = primaryGroups[animIndex][4];
            Channel chZ = primaryGroups[animIndex][5];
            if (null != chX) {
                ox = Channel.valueAt(chX, frame2, 1784747810);
            }
            if (chY != null) {
                oy = Channel.valueAt(chY, frame2, 1905054322);
            }
            if (null != chZ) {
                oz = Channel.valueAt(chZ, frame2, 1698814145);
            }
        }
        mat.m12 = ox;
        mat.m13 = oy;
        mat.m14 = oz;
    }

    /**
     * Same scale step as applyTranslation, without the guard checks or the wrapper.
     */
    void applyScaleSet(Mat4 mat, int animIndex, Pose pose, int frame2) {
        float[] defaults = Pose.getScale(pose, frame * -1829400443, -2064011309);
        float tx = defaults[0];
        float ty = defaults[1];
        float tz = defaults[2];
        if (null != primaryGroups[animIndex]) {
            Channel chX = primaryGroups[animIndex][6];
            Channel chY = primaryGroups[animIndex][7];
            Channel chZ = primaryGroups[animIndex][8];
            if (chX != null) {
                tx = Channel.valueAt(chX, frame2, 1718186994);
            }
            if (chY != null) {
                ty = Channel.valueAt(chY, frame2, 1964907981);
            }
            if (chZ != null) {
                tz = Channel.valueAt(chZ, frame2, 2021592733);
            }
        }
        Mat4 scale = MatrixPool.obtain(-1503216155);
        scale.setDiagonalScale(tx, ty, tz, 1147947648);
        Mat4.multiply(mat, scale, (byte) 110);
        Mat4.recycle(scale, -388328382);
    }

    /**
     * Input -1 returns the fixed value 12345678. Otherwise the low 7 bits are scaled by shade/128,
     * clamped to 2..126 and recombined with bits 7 to 15, and higher bits are dropped. Example: x
     * = 0x1234 with shade 64 gives 52*64/128 = 26, so the result is 0x1200 + 26 = 0x121A.
     */
    static final int scaleShade(int x, int shade, int guard) {
        try {
            if (x == -1) {
                return 12345678;
            } else {
                int shadeFactor = shade * (x & 127) / 128;
                if (shadeFactor < 2) {
                    if (guard != 4210688) throw new IllegalStateException();
                    shadeFactor = 2;
                } else if (shadeFactor > 126) {
                    if (guard != 4210688) throw new IllegalStateException();
                    shadeFactor = 126;
                }
                return shadeFactor + (x & 65408);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.an(").append(')').toString());
        }
    }

    /**
     * Same parsing and block scheduling as readBody.
     */
    void readFrames(Buffer buf, int ptr) {
        buf.readUnsignedShortBE(-986513430);
        buf.readUnsignedShortBE(-986513430);
        frame = buf.readUnsignedByte(2103787587) * -1846548403;
        int numChannels = buf.readUnsignedShortBE(-986513430);
        primaryGroups = new Channel[skeleton.getBoneTable(1409325162).size((byte) -42)][];
        secondaryGroups = new Channel[Skeleton.groupCount(skeleton, -2065341548)][];
        ChannelEntry[] channelEntries = new ChannelEntry[numChannels];
        for (int i = 0; i < numChannels; i++) {
            ChannelType[] chanTypeValues = new ChannelType[]{ChannelType.NONE, ChannelType.BONE, ChannelType.KIND_2, ChannelType.KIND_3, ChannelType.CURVE, ChannelType.KIND_5};
            int cType = buf.readUnsignedByte(2095206048);
            ChannelType type = (ChannelType) EnumUtil.findById(chanTypeValues, cType, -686517705);
            if (null == type) {
                type = ChannelType.NONE;
            }
            int boneIdx = Buffer.readSignedSmartStatic(buf, 732261395);
            ChannelMode[] chanModeValues = new ChannelMode[]{ChannelMode.NONE, ChannelMode.ROTATE_X, ChannelMode.ROTATE_Y, ChannelMode.ROTATE_Z, ChannelMode.TRANSLATE_X, ChannelMode.TRANSLATE_Y, ChannelMode.TRANSLATE_Z, ChannelMode.SCALE_X, ChannelMode.SCALE_Y, ChannelMode.SCALE_Z, ChannelMode.MODE_10, ChannelMode.MODE_11, ChannelMode.MODE_12, ChannelMode.MODE_13, ChannelMode.MODE_14, ChannelMode.MODE_15, ChannelMode.MODE_16};
            int mType = buf.readUnsignedByte(1819375997);
            ChannelMode mode = (ChannelMode) EnumUtil.findById(chanModeValues, mType, -1199959785);
            if (null == mode) {
                mode = ChannelMode.NONE;
            }
            Channel channel = new Channel();
            channel.decode(buf, ptr, (byte) 32);
            channelEntries[i] = new ChannelEntry(this, channel, type, mode, boneIdx);
            int numBones = type.size(-176516725);
            Channel[][] groups;
            if (type == ChannelType.BONE) {
                groups = primaryGroups;
            } else {
                groups = secondaryGroups;
            }
            if (groups[boneIdx] == null) {
                groups[boneIdx] = new Channel[numBones];
            }
            if (ChannelType.CURVE == type) {
                hasCurves = true;
            }
        }
        int numBlocks = numChannels / (threadCount * 1716166007);
        int remaining = numChannels % (threadCount * 1716166007);
        int offset = 0;
        for (int c = 0; c < threadCount * 1716166007; c++) {
            int start = offset;
            offset += numBlocks;
            if (remaining > 0) {
                ++offset;
                --remaining;
            }
            if (start == offset) {
                break;
            }
            pendingTasks.add(executor.submit(new LoadTask(this, start, offset, channelEntries)));
        }
    }

    /**
     * Writes vec scaled to unit length into a Point3 obtained from PathFinder.acquireNode, leaving
     * vec itself unchanged. A zero-length input gives non-finite components, since float division
     * by zero does not throw.
     */
    public static final Point3 normalize(Point3 vec, int guard) {
        try {
            Point3 result = PathFinder.acquireNode(-2092814463);
            float div = 1.0f / vec.length(797855219);
            result.x = vec.x * div;
            result.y = div * vec.y;
            result.z = vec.z * div;
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.af(").append(')').toString());
        }
    }

    /**
     * Handles world-map script opcodes 6600 to 6640 and 6693 to 6699, popping arguments from
     * IntStack.ints and pushing results back. It returns 1 when the id was handled and 2
     * otherwise. A pop shrinks Counters.intStackSize first and reads at the new top; a push grows
     * it first and writes one below. Two-argument opcodes shrink the size by two steps at once and
     * read both slots.
     */
    static int runOpcode(int id, ScriptContext ctx, boolean flag, byte opcodeSeed) {
        try {
            if (6600 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                // Moves the map to the local player's position: plane, then each local coordinate
                // shifted right by 7 and added to the view's base.
                int destX = 267563645 * client.worldViews.topLevelView.plane;
                int destY = -1556856429 * client.worldViews.topLevelView.baseX + (-57431313 * PlayerList.localPlayer.localX >> 7);
                int destZ = -1702622311 * client.worldViews.topLevelView.baseY + (-1226890569 * PlayerList.localPlayer.localY >> 7);
                Game.getWorldMap(-1444618402).moveTo(destX, destY, destZ, true, -549210660);
                return 1;
            } else if (6601 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                // Looks up an area by the popped id and writes its name to the object stack, or an
                // empty string when no area matches.
                int index = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                String result = "";
                WorldMapArea location = Game.getWorldMap(471896145).getLocation(index, (byte) 0);
                if (null != location) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    result = WorldMapArea.getName(location, -911627313);
                }
                IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = result;
                return 1;
            } else if (id == 6602) {
                int index = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Game.getWorldMap(-22186673).openLocation(index, (byte) -80);
                return 1;
            } else if (6603 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                // Pushes the id of the open area.
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = Game.getWorldMap(-1789909827).getOpenLocationId((byte) 76);
                return 1;
            } else if (6604 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int state = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Game.getWorldMap(214888908).setZoom(state, (byte) 75);
                return 1;
            } else if (id == 6605) {
                int[] stack = IntStack.ints;
                int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
                int value;
                // Booleans are pushed as 1 or 0.
                if (Game.getWorldMap(-1200313799).isEnabled((byte) -81)) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            } else if (6606 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int encoded = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                // A packed coordinate is unpacked with Coord and only its x and y are used; 6608
                // and 6609 also pass the plane.
                Coord decoded = new Coord(encoded);
                Game.getWorldMap(415876505).centerAt(decoded.x * -57120625, decoded.y * 993901363, 1904771677);
                return 1;
            } else if (6607 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int encoded = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Coord decoded = new Coord(encoded);
                Game.getWorldMap(831648354).jumpAt(decoded.x * -57120625, decoded.y * 993901363, (byte) 79);
                return 1;
            } else if (6608 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int encoded = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Coord decoded = new Coord(encoded);
                Game.getWorldMap(-1040377405).centerAtPlane(decoded.plane * 1202911147, -57120625 * decoded.x, decoded.y * 993901363, (byte) 102);
                return 1;
            } else if (id == 6609) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int encoded = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Coord decoded = new Coord(encoded);
                Game.getWorldMap(-434608020).jumpAtPlane(decoded.plane * 1202911147, -57120625 * decoded.x, decoded.y * 993901363, 1261142410);
                return 1;
            } else if (6610 == id) {
                // Pushes two values, view x then view y.
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = WorldMapUtil.getViewX(Game.getWorldMap(-818747530), 1001847954);
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = WorldMapUtil.getViewY(Game.getWorldMap(-2125925008), -1267680163);
                return 1;
            } else if (id == 6611) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int locationId = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                WorldMapArea location = Game.getWorldMap(-2004632372).getLocation(locationId, (byte) 0);
                if (null == location) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = WorldMapArea.getOrigin(location, (byte) 124).packed(-1868484071);
                }
                return 1;
            } else if (id == 6612) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int locationId = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                WorldMapArea location = Game.getWorldMap(1179703737).getLocation(locationId, (byte) 0);
                if (null == location) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                } else {
                    // Pushes width and height as (max - min + 1) * 64, so min 10 and max 12 give
                    // 192; a missing area pushes two zeros.
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = (location.getMaxX(-1832509056) - location.getMinX(2057216697) + 1) * 64;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = (WorldMapArea.getMaxY(location, -1770579768) - location.getMinY((byte) -77) + 1) * 64;
                }
                return 1;
            } else if (6613 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int locationId = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                WorldMapArea location = Game.getWorldMap(-1186988391).getLocation(locationId, (byte) 0);
                if (location == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                } else {
                    // Pushes inclusive bounds min*64 and max*64 + 63, so min 10 and max 12 give
                    // 640 and 831; a missing area pushes four zeros.
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = location.getMinX(-395859271) * 64;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = location.getMinY((byte) -121) * 64;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = location.getMaxX(-1792642467) * 64 + 64 - 1;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = WorldMapArea.getMaxY(location, -1920634875) * 64 + 64 - 1;
                }
                return 1;
            } else if (id == 6614) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int locationId = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                WorldMapArea location = Game.getWorldMap(-477639908).getLocation(locationId, (byte) 0);
                if (location == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    // -1 marks a missing area; otherwise the area's zoom level is pushed.
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = location.getZoomLevel(1280970985);
                }
                return 1;
            } else if (id == 6615) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Coord coord = Game.getWorldMap(1603893057).getCenter(1275104793);
                // With no center, -1 is pushed twice.
                if (null == coord) {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -57120625 * coord.x;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = coord.y * 993901363;
                }
                return 1;
            } else if (6616 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = WorldMapUtil.getZoom(Game.getWorldMap(-326129601), 1628683451);
                return 1;
            } else if (id == 6617) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int encoded = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Coord coord = new Coord(encoded);
                WorldMapArea location = Game.getWorldMap(2124743300).getCurrentLocation(-703916090);
                if (null == location) {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    return 1;
                }
                // Converts a coordinate into the current area's map position. A missing area and a
                // failed conversion both push -1 twice, so two values are always pushed.
                int[] offset = location.toMapPosition(coord.plane * 1202911147, -57120625 * coord.x, 993901363 * coord.y, 1000660844);
                if (null == offset) {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = offset[0];
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = offset[1];
                }
                return 1;
            } else if (id == 6618) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int encoded = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Coord coord = new Coord(encoded);
                WorldMapArea location = Game.getWorldMap(-1145433875).getCurrentLocation(-703916090);
                if (location == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    return 1;
                }
                // The reverse direction: a map position becomes a world coordinate pushed in
                // packed form, or a single -1.
                Coord tile = location.toWorldCoord(coord.x * -57120625, coord.y * 993901363, -1335773899);
                if (null == tile) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = tile.packed(-2007686660);
                }
                return 1;
            } else if (id == 6619) {
                // Pops two ints together, the type from the lower slot and the packed coordinate
                // from the one above; 6620 differs only in passing true.
                Counters.intStackSize -= 153761830;
                int type = IntStack.ints[Counters.intStackSize * 502205979];
                Coord coord = new Coord(IntStack.ints[1 + Counters.intStackSize * 502205979]);
                WorldMapEvents.trigger(type, coord, false, 1665834738);
                return 1;
            } else if (6620 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Counters.intStackSize -= 153761830;
                int type = IntStack.ints[Counters.intStackSize * 502205979];
                Coord coord = new Coord(IntStack.ints[Counters.intStackSize * 502205979 + 1]);
                WorldMapEvents.trigger(type, coord, true, 1696722352);
                return 1;
            } else if (id == 6621) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Counters.intStackSize -= 153761830;
                int locationId = IntStack.ints[502205979 * Counters.intStackSize];
                Coord coord = new Coord(IntStack.ints[Counters.intStackSize * 502205979 + 1]);
                WorldMapArea location = Game.getWorldMap(-419879346).getLocation(locationId, (byte) 0);
                if (location == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
                    return 1;
                }
                int[] stack = IntStack.ints;
                int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
                int value;
                // Pushes 1 when the area contains the coordinate, and 0 when it does not or the
                // area is missing.
                if (location.contains(coord.plane * 1202911147, -57120625 * coord.x, 993901363 * coord.y, (byte) 127)) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            } else if (id == 6622) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                // Pushes the map width, then its height.
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = Game.getWorldMap(2064462698).getWidth((short) 255);
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = Game.getWorldMap(1470851210).getHeight((byte) 65);
                return 1;
            } else if (6623 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int encoded = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Coord coord = new Coord(encoded);
                // Pushes the id of the area at the coordinate, or -1.
                WorldMapArea hit = Game.getWorldMap(-7987525).findLocationAt(coord.plane * 1202911147, -57120625 * coord.x, coord.y * 993901363, -1635133613);
                if (hit == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = hit.getId(-170631139);
                }
                return 1;
            } else if (6624 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                // Opcodes 6624 to 6632 pop at most one int and forward it to the world map's
                // marker and visibility settings; for the boolean ones, only exactly 1 means true.
                Game.getWorldMap(565916141).setMarker(IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979], -1507166043);
                return 1;
            } else if (id == 6625) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Game.getWorldMap(1254877691).clearMarker(-272413643);
                return 1;
            } else if (id == 6626) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Game.getWorldMap(1477840333).setMarkerCategory(IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979], 63306939);
                return 1;
            } else if (id == 6627) {
                WorldMapUtil.clearMarkerCategory(Game.getWorldMap(-1788084053), 821943714);
                return 1;
            } else if (6628 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                boolean enabled;
                if (IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979] == 1) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    enabled = true;
                } else {
                    enabled = false;
                }
                boolean flagValue = enabled;
                Game.getWorldMap(994973417).setElementsVisible(flagValue, (byte) 117);
                return 1;
            } else if (6629 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int timer = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Game.getWorldMap(-1427315713).toggleElement(timer, -336693860);
                return 1;
            } else if (6630 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int cooldown = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                Game.getWorldMap(1993892159).toggleCategory(cooldown, 750572547);
                return 1;
            } else if (id == 6631) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                WorldMapUtil.showAll(Game.getWorldMap(1720299827), -1746221094);
                return 1;
            } else if (6632 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                boolean inCombat;
                if (IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979] == 1) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    inCombat = true;
                } else {
                    inCombat = false;
                }
                boolean flagValue = inCombat;
                Game.getWorldMap(993407195).setLabelsVisible(flagValue, 274472059);
                return 1;
            } else if (6633 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Counters.intStackSize -= 153761830;
                int type = IntStack.ints[502205979 * Counters.intStackSize];
                // Pops a type and a flag that is true only for 1.
                boolean ignoreSelf = IntStack.ints[1 + 502205979 * Counters.intStackSize] == 1;
                WorldMapUtil.setElementVisible(Game.getWorldMap(-667042602), type, ignoreSelf, 2002369369);
                return 1;
            } else if (6634 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Counters.intStackSize -= 153761830;
                int maxTargets = IntStack.ints[502205979 * Counters.intStackSize];
                boolean allowSelf = IntStack.ints[Counters.intStackSize * 502205979 + 1] == 1;
                Game.getWorldMap(1640549796).setCategoryVisible(maxTargets, allowSelf, -1825947462);
                return 1;
            } else if (id == 6635) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int[] stack = IntStack.ints;
                int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
                int value;
                // Visibility queries push 1 or 0.
                if (WorldMapUtil.areElementsVisible(Game.getWorldMap(-353594596), 1641123613)) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            } else if (id == 6636) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int effect = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                int[] stack = IntStack.ints;
                int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
                int value;
                if (WorldMapUtil.isElementVisible(Game.getWorldMap(-2126724049), effect, -2108741838)) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            } else if (6637 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int effect = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                int[] stack = IntStack.ints;
                int slot = (Counters.intStackSize += 76880915) * 502205979 - 1;
                int value;
                if (Game.getWorldMap(-2098746067).isCategoryVisible(effect, (byte) -40)) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            } else if (6638 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Counters.intStackSize -= 153761830;
                int index = IntStack.ints[Counters.intStackSize * 502205979];
                Coord coord = new Coord(IntStack.ints[Counters.intStackSize * 502205979 + 1]);
                // Asks for an element by the popped index and coordinate, and pushes its packed
                // position or -1.
                Coord tile = Game.getWorldMap(-378117234).findElement(index, coord, 1289368958);
                if (null == tile) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = tile.packed(-1668578695);
                }
                return 1;
            } else if (6639 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                // 6639 asks for the first element and 6640 for the next. Each pushes the element's
                // definition id and packed coordinate, or -1 twice when none is returned.
                Entity target = Game.getWorldMap(2094541689).firstElement(879028624);
                if (null == target) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = target.getDefinitionId(575336293);
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = target.coord.packed(-1459030334);
                }
                return 1;
            } else if (id == 6640) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                Entity target = Game.getWorldMap(1890994207).nextElement(-482192456);
                if (target == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = target.getDefinitionId(389081047);
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = target.coord.packed(-1514033305);
                }
                return 1;
            } else if (id == 6693) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int type = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                // Opcodes 6693 to 6696 look up a map element definition by the popped id and give
                // back its name, layer, category or icon id.
                MapElementDefinition model = ModelLoader.lookup(type, (byte) 63);
                if (null == model.name) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = "";
                } else {
                    IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = model.name;
                }
                return 1;
            } else if (6694 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int type = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                MapElementDefinition model = ModelLoader.lookup(type, (byte) 48);
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1029683451 * model.layer;
                return 1;
            } else if (6695 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int type = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                MapElementDefinition model = ModelLoader.lookup(type, (byte) 41);
                if (model == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 300807761 * model.category;
                }
                return 1;
            } else if (6696 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                int type = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                MapElementDefinition model = ModelLoader.lookup(type, (byte) 36);
                if (model == null) {
                    if (opcodeSeed <= 32) throw new IllegalStateException();
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                } else {
                    IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1765668873 * model.mapIconId;
                }
                return 1;
            } else if (6697 == id) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                // Opcodes 6697 to 6699 push fields of PathFinder.cache: its id, then its start and
                // end in packed form.
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 2109336631 * PathFinder.cache.id;
                return 1;
            } else if (id == 6698) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = PathFinder.cache.start.packed(-1452256584);
                return 1;
            } else if (id == 6699) {
                if (opcodeSeed <= 32) throw new IllegalStateException();
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = PathFinder.cache.end.packed(-1551553249);
                return 1;
            } else
                return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.bn(").append(')').toString());
        }
    }

    /**
     * Reads a channel table into this instance and schedules LoadTask blocks, following the same
     * steps as readBody but with its own lookup tables and fallback values, and rethrowing
     * failures with a tag.
     */
    void readAnimFields(Buffer buf, int ptr, int seed) {
        try {
            buf.readUnsignedShortBE(-986513430);
            buf.readUnsignedShortBE(-986513430);
            fileId = buf.readUnsignedByte(1207120364) * -1846548403;
            int numChannels = buf.readUnsignedShortBE(-986513430);
            primaryGroups = new Channel[skeleton.getBoneTable(1401524640).size((byte) -47)][];
            secondaryGroups = new Channel[Skeleton.groupCount(skeleton, -2065341548)][];
            ChannelEntry[] channelEntries = new ChannelEntry[numChannels];
            for (int i = 0; i < numChannels; i++) {
                ChannelType[] chanTypeValues = new ChannelType[]{ChannelType.KIND_2, ChannelType.NONE, ChannelType.KIND_5, ChannelType.NONE, ChannelType.BONE, ChannelType.CURVE};
                int cType = buf.readUnsignedByte(524589548);
                ChannelType type = (ChannelType) EnumUtil.findById(chanTypeValues, cType, -1750943989);
                if (null == type) {
                    if (seed != 987411017) throw new IllegalStateException();
                    type = ChannelType.KIND_3;
                }
                int boneIdx = Buffer.readSignedSmartStatic(buf, 732261395);
                ChannelMode[] chanModeValues = new ChannelMode[]{ChannelMode.ROTATE_Z, ChannelMode.MODE_14, ChannelMode.TRANSLATE_Y, ChannelMode.TRANSLATE_X, ChannelMode.NONE, ChannelMode.TRANSLATE_Y, ChannelMode.SCALE_Z, ChannelMode.SCALE_Z, ChannelMode.SCALE_Y, ChannelMode.TRANSLATE_X, ChannelMode.SCALE_X, ChannelMode.MODE_11, ChannelMode.NONE, ChannelMode.MODE_14, ChannelMode.MODE_13, ChannelMode.NONE, ChannelMode.NONE};
                int mType = buf.readUnsignedShortBE(926900108);
                ChannelMode mode = (ChannelMode) EnumUtil.findById(chanModeValues, mType, -984353426);
                if (null == mode) {
                    if (seed != 987411017) return;
                    mode = ChannelMode.MODE_10;
                }
                Channel channel = new Channel();
                channel.decode(buf, ptr, (byte) 32);
                channelEntries[i] = new ChannelEntry(this, channel, type, mode, boneIdx);
                int numBones = type.size(505434100);
                Channel[][] groups;
                if (type == ChannelType.KIND_5) {
                    if (seed != 987411017) throw new IllegalStateException();
                    groups = primaryGroups;
                } else {
                    groups = secondaryGroups;
                }
                if (groups[boneIdx] == null) {
                    if (seed != 987411017) return;
                    groups[boneIdx] = new Channel[numBones];
                }
                if (ChannelType.BONE == type) {
                    if (seed != 987411017) throw new IllegalStateException();
                    hasCurves = true;
                }
            }
            int numBlocks = numChannels / (threadCount * 1716166007);
            int remaining = numChannels % (threadCount * 1716166007);
            int offset = 0;
            for (int t = 0; t < threadCount * 1716166007; t++) {
                int start = offset;
                offset += numBlocks;
                if (remaining > 0) {
                    if (seed != 987411017) return;
                    ++offset;
                    --remaining;
                }
                if (start == offset) {
                    if (seed != 987411017) throw new IllegalStateException();
                    break;
                }
                pendingTasks.add(executor.submit(new LoadTask(this, start, offset, channelEntries)));
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.ax(").append(')').toString());
        }
    }

    /**
     * Returns fileId multiplied by the same constant the frame getters use.
     */
    public int getFrameWithShort(short guard) {
        try {
            return fileId * -1829400443;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fx.af(").append(')').toString());
        }
    }

    /**
     * Same scale step as applyTranslation, taking the pose defaults for fileId.
     */
    void applyTranslationOwn(Mat4 mat, int animIndex, Pose pose, int frame2) {
        float[] defaults = Pose.getScale(pose, fileId * -1829400443, -2115396250);
        float tx = defaults[0];
        float ty = defaults[1];
        float tz = defaults[2];
        if (null != primaryGroups[animIndex]) {
            Channel chX = primaryGroups[animIndex][6];
            Channel chY = primaryGroups[animIndex][7];
            Channel chZ = primaryGroups[animIndex][8];
            if (chX != null) {
                tx = Channel.valueAt(chX, frame2, 1689965640);
            }
            if (chY != null) {
                ty = Channel.valueAt(chY, frame2, 2101828964);
            }
            if (chZ != null) {
                tz = Channel.valueAt(chZ, frame2, 1735664514);
            }
        }
        Mat4 scale = MatrixPool.obtain(409095114);
        scale.setDiagonalScale(tx, ty, tz, 613565076);
        Mat4.multiply(mat, scale, (byte) 79);
        Mat4.recycle(scale, -1757726317);
    }

    static {
        // The cache used by get is created with size 128, and epsilon is one ulp of 1.0f, about
        // 1.19e-7.
        solveOutput = new float[5];
        solveCoeffs = new float[4];
        epsilon = Math.ulp(1.0f);
        cache = new LruCache(128);
    }
}
