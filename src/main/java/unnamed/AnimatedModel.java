package unnamed;

import net.runelite.api.Model;

/**
 * A model that animations move: its vertex positions, the frame label of each vertex, the bone of
 * each vertex for keyframe animations, and the alpha of each face with its label. Every
 * animation works on a copy (copyAnimated) so the source model stays as loaded. The scene places
 * it (InputController.drawOverlay) and picks it by its box (ClanChannelImpl.canReachTarget).
 * Drawing is the renderer's.
 */
public class AnimatedModel implements Model, Renderable {
    final int[] verticesX;
    final int[] verticesY;
    final int[] verticesZ;
    final int[] vertexLabels;
    final int[] vertexBones;
    final int[] faceLabels;
    final int[] faceAlphas;
    int originX;
    int originY;
    int originZ;

    AnimatedModel(int[] verticesX, int[] verticesY, int[] verticesZ, int[] vertexLabels, int[] vertexBones, int[] faceLabels, int[] faceAlphas) {
        this.verticesX = verticesX;
        this.verticesY = verticesY;
        this.verticesZ = verticesZ;
        this.vertexLabels = vertexLabels;
        this.vertexBones = vertexBones;
        this.faceLabels = faceLabels;
        this.faceAlphas = faceAlphas;
    }

    /**
     * A copy with its own vertices. The face alphas are shared when shareAlpha is set (the frame
     * changes no alpha) and copied otherwise.
     */
    AnimatedModel copyAnimated(boolean shareAlpha) {
        // Labels and bones are shared because the transforms only read them; the vertices are
        // cloned because every transform writes them.
        return new AnimatedModel(verticesX.clone(), verticesY.clone(), verticesZ.clone(), vertexLabels, vertexBones, faceLabels,
                shareAlpha || faceAlphas == null ? faceAlphas : faceAlphas.clone());
    }

    /**
     * The box around the vertices turned by orientation about the vertical axis (2048 units a
     * turn, as the scene turns the model): its centre and half sizes.
     */
    Extent getExtent(int orientation) {
        int sin = Trig.SINE[orientation & 2047];
        int cos = Trig.COSINE[orientation & 2047];
        int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
        int[] max = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (int vertex = 0; vertex < verticesX.length; vertex++) {
            // The Trig tables hold 65536 as 1.0, so >> 16 brings the turned values back to model
            // units.
            int[] turned = {verticesX[vertex] * cos + verticesZ[vertex] * sin >> 16, verticesY[vertex], verticesZ[vertex] * cos - verticesX[vertex] * sin >> 16};
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(min[axis], turned[axis]);
                max[axis] = Math.max(max[axis], turned[axis]);
            }
        }
        Extent extent = new Extent();
        // An empty model keeps the Extent's initial values; without this check it would use the
        // MAX/MIN sentinels.
        if (verticesX.length > 0) {
            extent.x = (min[0] + max[0]) / 2 * 759617583;
            extent.y = (min[1] + max[1]) / 2 * 439531315;
            extent.z = (min[2] + max[2]) / 2 * -450678027;
            // The +1 counts both ends of the span: min -3 and max 4 give centre 0 and half size 4.
            extent.halfX = (max[0] - min[0] + 1) / 2 * -1761044437;
            extent.halfY = (max[1] - min[1] + 1) / 2 * -1959255505;
            extent.halfZ = (max[2] - min[2] + 1) / 2 * 894883437;
        }
        return extent;
    }

    static void applyFrame(AnimatedModel model, FrameSet frameSet, int index) {
        // A null mask with inMask false selects every label, so the whole frame is applied.
        model.applyMaskedFrame(frameSet, index, null, false);
        // Clears the origin so the next frame does not turn about this one's.
        model.finishTransform();
    }

    /**
     * Applies the frame's transforms to the vertex labels that mask selects: those listed in mask
     * when inMask is set, the others when not. A null mask lists nothing. Origin transforms always
     * use all their labels, so both halves turn about the same point.
     */
    void applyMaskedFrame(FrameSet frameSet, int index, int[] mask, boolean inMask) {
        FrameSet.Frame frame = frameSet.entries[index];
        for (int transform = 0; transform < frame.slots.length; transform++) {
            int slot = frame.slots[transform];
            transform(frame.skeleton.transformTypes[slot], masked(frame.skeleton.transformLabels[slot], mask, inMask, frame.skeleton.transformTypes[slot]),
                    frame.dx[transform], frame.dy[transform], frame.dz[transform]);
        }
    }

    /** The masked combination of two frames: first's labels outside mask, second's inside. */
    void applyBlendedFrames(FrameSet first, int firstIndex, FrameSet second, int secondIndex, int[] mask) {
        // The outside labels move first. The origin is cleared only after both parts, so the
        // second part can turn about an origin the first part set.
        applyMaskedFrame(first, firstIndex, mask, false);
        applyMaskedFrame(second, secondIndex, mask, true);
        finishTransform();
    }

    static int[] masked(int[] labels, int[] mask, boolean inMask, int type) {
        if (type == 0) {
            return labels;
        }
        int[] kept = new int[labels.length];
        int count = 0;
        for (int label : labels) {
            boolean listed = false;
            for (int index = 0; mask != null && index < mask.length; index++) {
                listed |= mask[index] == label;
            }
            if (listed == inMask) {
                kept[count++] = label;
            }
        }
        // Trimmed to the kept labels; an empty result makes the transform touch nothing.
        return java.util.Arrays.copyOf(kept, count);
    }

    /**
     * Applies the frame part way to the next one: each slot's values move from this frame's to the
     * next frame's by tween / length (a slot a frame lacks counts as 0, or 128 for scale). Without
     * a next frame of the same skeleton, the frame is applied alone.
     */
    void applyInterpolatedFrame(RenderSink sink, FrameSet frameSet, int index, FrameSet nextSet, int nextIndex, int tween, int length) {
        FrameSet.Frame frame = frameSet.entries[index];
        // A missing next frame, a zero length or a different skeleton each fall back to the plain
        // frame.
        if (nextSet == null || nextIndex == -1 || length <= 0 || nextSet.entries[nextIndex].skeleton.id != frame.skeleton.id) {
            applyFrame(this, frameSet, index);
            return;
        }
        FrameSet.Frame next = nextSet.entries[nextIndex];
        Skeleton skeleton = frame.skeleton;
        for (int slot = 0; slot < skeleton.transformTypes.length; slot++) {
            int from = frame.find(slot);
            int to = next.find(slot);
            if (from == -1 && to == -1) {
                continue;
            }
            int type = skeleton.transformTypes[slot];
            // Origins are not interpolated; this frame's is used, or the next frame's when only
            // that one has the slot.
            if (type == 0) {
                FrameSet.Frame source = from != -1 ? frame : next;
                int at = from != -1 ? from : to;
                transform(0, skeleton.transformLabels[slot], source.dx[at], source.dy[at], source.dz[at]);
                continue;
            }
            // The unset value leaves the vertices as they are: 128 scales by 1, and 0 moves or
            // turns by nothing.
            int unset = type == 3 ? 128 : 0;
            int[] start = from == -1 ? new int[] {unset, unset, unset} : new int[] {frame.dx[from], frame.dy[from], frame.dz[from]};
            int[] end = to == -1 ? new int[] {unset, unset, unset} : new int[] {next.dx[to], next.dy[to], next.dz[to]};
            // Integer division truncates: from 0 to 100 at tween 1 of length 3 gives 33.
            transform(type, skeleton.transformLabels[slot], start[0] + (end[0] - start[0]) * tween / length,
                    start[1] + (end[1] - start[1]) * tween / length, start[2] + (end[2] - start[2]) * tween / length);
        }
        finishTransform();
    }

    /**
     * One transform on the vertices (or, for alpha, the faces) whose label is in labels. Type 0
     * sets the origin to the labels' vertex centre plus (dx, dy, dz); 1 moves by it; 2 turns about
     * the origin by dz about Z, then dx about X, then dy about Y (2048 units a turn); 3 scales
     * about the origin by d / 128; 5 adds dx to the face alpha, kept in 0..255.
     */
    void transform(int type, int[] labels, int dx, int dy, int dz) {
        if (type == 0) {
            // The origin is the mean of the labelled vertices, summed in long so large models do
            // not overflow. With no match it is just (dx, dy, dz).
            int count = 0;
            long sumX = 0;
            long sumY = 0;
            long sumZ = 0;
            for (int vertex = 0; vertex < verticesX.length; vertex++) {
                if (contains(labels, vertexLabels[vertex])) {
                    sumX += verticesX[vertex];
                    sumY += verticesY[vertex];
                    sumZ += verticesZ[vertex];
                    count++;
                }
            }
            originX = dx + (count > 0 ? (int) (sumX / count) : 0);
            originY = dy + (count > 0 ? (int) (sumY / count) : 0);
            originZ = dz + (count > 0 ? (int) (sumZ / count) : 0);
            return;
        }
        if (type == 5) {
            // A model without face alphas ignores alpha transforms.
            for (int face = 0; faceAlphas != null && face < faceAlphas.length; face++) {
                if (contains(labels, faceLabels[face])) {
                    faceAlphas[face] = Math.max(0, Math.min(255, faceAlphas[face] + dx));
                }
            }
            return;
        }
        for (int vertex = 0; vertex < verticesX.length; vertex++) {
            if (!contains(labels, vertexLabels[vertex])) {
                continue;
            }
            if (type == 1) {
                verticesX[vertex] += dx;
                verticesY[vertex] += dy;
                verticesZ[vertex] += dz;
            } else if (type == 2) {
                int x = verticesX[vertex] - originX;
                int y = verticesY[vertex] - originY;
                int z = verticesZ[vertex] - originZ;
                // The order is Z, then X, then Y; changing it changes the pose for any turn on two
                // or more axes.
                int sin = Trig.SINE[dz & 2047];
                int cos = Trig.COSINE[dz & 2047];
                int turned = x * cos - y * sin >> 16;
                y = x * sin + y * cos >> 16;
                x = turned;
                sin = Trig.SINE[dx & 2047];
                cos = Trig.COSINE[dx & 2047];
                turned = y * cos - z * sin >> 16;
                z = y * sin + z * cos >> 16;
                y = turned;
                sin = Trig.SINE[dy & 2047];
                cos = Trig.COSINE[dy & 2047];
                turned = x * cos + z * sin >> 16;
                z = z * cos - x * sin >> 16;
                x = turned;
                verticesX[vertex] = x + originX;
                verticesY[vertex] = y + originY;
                verticesZ[vertex] = z + originZ;
            } else if (type == 3) {
                // 128 leaves the size unchanged, 256 doubles it and 64 halves it; the division
                // truncates toward zero.
                verticesX[vertex] = (verticesX[vertex] - originX) * dx / 128 + originX;
                verticesY[vertex] = (verticesY[vertex] - originY) * dy / 128 + originY;
                verticesZ[vertex] = (verticesZ[vertex] - originZ) * dz / 128 + originZ;
            }
        }
    }

    static boolean contains(int[] labels, int label) {
        for (int index = 0; index < labels.length; index++) {
            if (labels[index] == label) {
                return true;
            }
        }
        return false;
    }

    /** Ends a run of transforms: the next one starts from a cleared origin. */
    void finishTransform() {
        // The origin otherwise carries over between the transforms of a frame, so turns and scales
        // after a type 0 use it.
        originX = 0;
        originY = 0;
        originZ = 0;
    }

    /** Quarter turns about the vertical axis: 90 maps (x, z) to (z, -x). */
    void rotate90() {
        for (int vertex = 0; vertex < verticesX.length; vertex++) {
            int x = verticesX[vertex];
            verticesX[vertex] = verticesZ[vertex];
            // For example, (10, 0) becomes (0, -10).
            verticesZ[vertex] = -x;
        }
    }

    static void rotate180(AnimatedModel model) {
        for (int vertex = 0; vertex < model.verticesX.length; vertex++) {
            // (x, z) becomes (-x, -z); y is unchanged.
            model.verticesX[vertex] = -model.verticesX[vertex];
            model.verticesZ[vertex] = -model.verticesZ[vertex];
        }
    }

    void rotate270() {
        for (int vertex = 0; vertex < verticesX.length; vertex++) {
            int z = verticesZ[vertex];
            // The inverse of rotate90: (x, z) becomes (-z, x), so (0, -10) returns to (10, 0).
            verticesZ[vertex] = verticesX[vertex];
            verticesX[vertex] = -z;
        }
    }

    void applyMayaFrame(MayaAnimation maya, int frame) {
        applyMayaFrameToSink(RenderSink.instance, maya, frame);
    }

    void applyMayaFrameToSink(RenderSink sink, MayaAnimation maya, int frame) {
        // Always a fresh pose of every bone, then skinned at once.
        pose(sink, maya.skeleton, maya, frame, null, false, true);
        skin(sink, maya.skeleton);
    }

    /**
     * Poses the bones that flags selects (flags[bone] equal to inFlags; a null flags selects all)
     * from maya at frame. The first part of a combination (inFlags false) starts a new pose; the
     * vertices are moved when skin is set, so the last part of a combination passes it.
     */
    void applyMayaSkeletonFrame(Skeleton skeleton, MayaAnimation maya, int frame, boolean[] flags, boolean inFlags, boolean skin) {
        // Only the first part of a combination (inFlags false) clears the pose; the later part
        // adds its bones to it.
        pose(RenderSink.instance, skeleton, maya, frame, flags, inFlags, !inFlags);
        if (skin) {
            skin(RenderSink.instance, skeleton);
        }
    }

    static void pose(RenderSink sink, Skeleton skeleton, MayaAnimation maya, int frame, boolean[] flags, boolean inFlags, boolean fresh) {
        if (fresh) {
            // Clears the last pose, so bones this call skips fall back to their rest matrix in
            // skin.
            sink.reset(skeleton.bones.count());
        }
        for (int bone = 0; bone < skeleton.bones.count(); bone++) {
            if (flags == null || flags[bone] == inFlags) {
                maya.renderTo(sink, frame, skeleton.bones.get(bone), bone, 0);
            }
        }
    }

    /**
     * Moves each vertex by its bone: the bone's place in model space (its posed matrix, or its
     * rest matrix when not posed, after its parent's) times the inverse of its rest place.
     */
    void skin(RenderSink sink, Skeleton skeleton) {
        BoneTable bones = skeleton.bones;
        // Runs before rest and bindInverse are read.
        bones.prepare();
        Mat4[] world = new Mat4[bones.count()];
        Mat4[] skinning = new Mat4[bones.count()];
        for (int bone = 0; bone < world.length; bone++) {
            world[bone] = new Mat4(sink.posed[bone] ? sink.boneMatrices[bone] : bones.rest[bone]);
            // A parent must come before its children, because world[parent] is read while world is
            // still being filled.
            if (bones.get(bone).parent >= 0) {
                Mat4.multiply(world[bone], world[bones.get(bone).parent], (byte) 0);
            }
            skinning[bone] = new Mat4(bones.bindInverse[bone]);
            Mat4.multiply(skinning[bone], world[bone], (byte) 0);
        }
        for (int vertex = 0; vertex < verticesX.length; vertex++) {
            int bone = vertexBones == null ? -1 : vertexBones[vertex];
            // A vertex with no bone, or a bone outside the skeleton, stays where it is.
            if (bone < 0 || bone >= skinning.length) {
                continue;
            }
            // All three coordinates are read before any is written, since each output uses the
            // original x, y and z.
            float x = verticesX[vertex];
            float y = verticesY[vertex];
            float z = verticesZ[vertex];
            verticesX[vertex] = Math.round(skinning[bone].transformX(x, y, z));
            verticesY[vertex] = Math.round(skinning[bone].transformY(x, y, z));
            verticesZ[vertex] = Math.round(skinning[bone].transformZ(x, y, z, 0));
        }
    }
}
