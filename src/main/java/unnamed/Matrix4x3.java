package unnamed;

/**
 * An affine transform as four rows: the images of the x, y and z axes (m0x) and the translation
 * (m3x). A point maps to x * row0 + y * row1 + z * row2 + row3. Each rotate and translate is
 * applied after what the matrix already holds.
 */
public class Matrix4x3 {
    /**
     * Starts as the identity: the axis rows are unit vectors and the translation is zero.
     */
    public float m00 = 1.0F;
    public float m01;
    public float m02;
    public float m10;
    public float m11 = 1.0F;
    public float m12;
    public float m20;
    public float m21;
    public float m22 = 1.0F;
    public float m30;
    public float m31;
    public float m32;

    /** Rotates every row about the X axis: y' = y cos - z sin, z' = y sin + z cos. */
    public static void rotateX(Matrix4x3 matrix, float angle, int unused) {
        // The angle is in radians, as Math.cos and Math.sin take it.
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float y;
        // Each row's old y is saved first, because the new z still needs it after y is
        // overwritten.
        y = matrix.m01; matrix.m01 = y * cos - matrix.m02 * sin; matrix.m02 = y * sin + matrix.m02 * cos;
        y = matrix.m11; matrix.m11 = y * cos - matrix.m12 * sin; matrix.m12 = y * sin + matrix.m12 * cos;
        y = matrix.m21; matrix.m21 = y * cos - matrix.m22 * sin; matrix.m22 = y * sin + matrix.m22 * cos;
        // The translation row turns too, so translations already applied rotate with the matrix.
        y = matrix.m31; matrix.m31 = y * cos - matrix.m32 * sin; matrix.m32 = y * sin + matrix.m32 * cos;
    }

    /** Rotates every row about the Y axis: x' = x cos + z sin, z' = z cos - x sin. */
    public void rotateY(float angle, int unused) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float x;
        // Same save-first pattern as rotateX. The old x feeds the new z after x has changed.
        x = m00; m00 = x * cos + m02 * sin; m02 = m02 * cos - x * sin;
        x = m10; m10 = x * cos + m12 * sin; m12 = m12 * cos - x * sin;
        x = m20; m20 = x * cos + m22 * sin; m22 = m22 * cos - x * sin;
        x = m30; m30 = x * cos + m32 * sin; m32 = m32 * cos - x * sin;
    }

    /** Rotates every row about the Z axis: x' = x cos - y sin, y' = x sin + y cos. */
    public void rotateZ(float angle, int unused) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float x;
        x = m00; m00 = x * cos - m01 * sin; m01 = x * sin + m01 * cos;
        x = m10; m10 = x * cos - m11 * sin; m11 = x * sin + m11 * cos;
        x = m20; m20 = x * cos - m21 * sin; m21 = x * sin + m21 * cos;
        x = m30; m30 = x * cos - m31 * sin; m31 = x * sin + m31 * cos;
    }

    /**
     * Adds only to the translation row and leaves the axis rows alone. Earlier rotations therefore
     * do not turn this offset.
     */
    public static void translate(Matrix4x3 matrix, float x, float y, float z, byte unused) {
        matrix.m30 += x;
        matrix.m31 += y;
        matrix.m32 += z;
    }
}
