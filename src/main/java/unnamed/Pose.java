package unnamed;

/**
 * One bone of a skeleton: its parent and its rest values per pose slot (rotation, translation and
 * scale, three floats each). applyTransform receives the bone's animated local matrix.
 */
public class Pose {
    final int parent;
    final float[][] values;
    final Mat4 local = new Mat4();

    Pose(int parent, float[][] values) {
        this.parent = parent;
        this.values = values;
    }

    float[] rotationOf(int slot) {
        // Each slot holds nine floats: 0 to 2 rotation, 3 to 5 translation, 6 to 8 scale. Every
        // call returns a new array.
        return new float[] {values[slot][0], values[slot][1], values[slot][2]};
    }

    float[] translationOf(int slot) {
        return new float[] {values[slot][3], values[slot][4], values[slot][5]};
    }

    float[] scaleOf(int slot) {
        return new float[] {values[slot][6], values[slot][7], values[slot][8]};
    }

    static float[] getRotation(Pose pose, int slot, byte unused) {
        return pose.rotationOf(slot);
    }

    static float[] getScale(Pose pose, int slot, int unused) {
        return pose.scaleOf(slot);
    }

    float[] getTranslation(int slot, int unused) {
        return translationOf(slot);
    }

    void applyTransform(Mat4 matrix, byte unused) {
        // Only the latest matrix is kept; each call replaces the last.
        local.set(matrix);
    }
}
