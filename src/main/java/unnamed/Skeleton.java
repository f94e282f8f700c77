package unnamed;

/**
 * A skeleton file from the skeleton archive (group id, file 0). It holds the transform slots that
 * frame sets animate (each slot has a type and the vertex labels it acts on) and, for keyframe
 * animations, the bone table.
 *
 * Format: u8 slot count n; n x u8 type (0 origin, 1 translate, 2 rotate, 3 scale, 5 alpha);
 * n x (u8 label count, that many u8 labels). Then, when bytes remain: u8 bone count b, u8 pose
 * count p, b x (u8 parent, 255 for none, a parent always before its child; p x 9 floats: rotation
 * x y z in radians, translation x y z, scale x y z); u16 count of non-bone curve targets.
 */
public class Skeleton {
    final int id;
    int[] transformTypes;
    int[][] transformLabels;
    BoneTable bones;

    /** Non-bone curve targets, stored scaled (read * -547253971). */
    int extraCount;

    Skeleton(int id, byte[] data) {
        this.id = id;
        Buffer buffer = new Buffer(data);
        int count = buffer.readUnsignedByteDefault();
        transformTypes = new int[count];
        transformLabels = new int[count][];
        // All type bytes come before any label list, so the two loops must stay separate and in
        // this order.
        for (int slot = 0; slot < count; slot++) {
            transformTypes[slot] = buffer.readUnsignedByteDefault();
        }
        for (int slot = 0; slot < count; slot++) {
            transformLabels[slot] = new int[buffer.readUnsignedByteDefault()];
            for (int index = 0; index < transformLabels[slot].length; index++) {
                transformLabels[slot][index] = buffer.readUnsignedByteDefault();
            }
        }
        Pose[] poses = new Pose[0];
        // The bone section is optional. A file that ends after the labels gets an empty bone table
        // and an extraCount of 0.
        if (buffer.byteOffset() < data.length) {
            // The bone count comes before the pose count, and every bone reads the same number of
            // poses.
            poses = new Pose[buffer.readUnsignedByteDefault()];
            int poseCount = buffer.readUnsignedByteDefault();
            for (int bone = 0; bone < poses.length; bone++) {
                int parent = buffer.readUnsignedByteDefault();
                float[][] values = new float[poseCount][9];
                for (int pose = 0; pose < poseCount; pose++) {
                    for (int index = 0; index < 9; index++) {
                        values[pose][index] = buffer.readFloatDefault();
                    }
                }
                // 255 marks a bone with no parent and is stored here as -1.
                poses[bone] = new Pose(parent == 255 ? -1 : parent, values);
            }
            extraCount = buffer.readUnsignedShortDefault() * -1681135963;
        }
        bones = new BoneTable(poses);
    }

    BoneTable getBoneTable(int unused) {
        return bones;
    }

    static int groupCount(Skeleton skeleton, int unused) {
        return skeleton.extraCount * -547253971;
    }
}
