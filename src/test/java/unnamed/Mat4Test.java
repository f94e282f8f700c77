/*
 * Checks Mat4 through the points it maps: product order, inverse round trip, Euler angle recovery
 * both away from and at the ±π/2 lock, the perspective divide by w, and reuse of pooled matrices.
 * rotation() builds test rotations by chaining pooled quaternions and converting the result into a
 * new Mat4, and it returns both quaternions to their pool before it returns.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Mat4: products, inverses, Euler decomposition, point transforms and projection. */
public class Mat4Test {
    /** The rotation Rz(z) Ry(y) Rx(x), as the pooled quaternion product z, y, x. */
    static Mat4 rotation(float x, float y, float z) {
        Quaternion product = Session.acquireQuaternion(0);
        Quaternion axis = Session.acquireQuaternion(0);
        // One axis quaternion is reused for all three factors; each setAxisAngle overwrites it
        // only after the previous multiply has read it.
        axis.setAxisAngle(0.0F, 0.0F, 1.0F, z, 0);
        Quaternion.multiply(product, axis, 0);
        axis.setAxisAngle(0.0F, 1.0F, 0.0F, y, 0);
        Quaternion.multiply(product, axis, 0);
        axis.setAxisAngle(1.0F, 0.0F, 0.0F, x, 0);
        Quaternion.multiply(product, axis, 0);
        Mat4 matrix = new Mat4();
        Mat4.setFromQuatStatic(matrix, product, (byte) 22);
        // Both pooled quaternions are released once the matrix is built, so repeated calls don't
        // drain the pool.
        Quaternion.release(product, (byte) 0);
        Quaternion.release(axis, (byte) 0);
        return matrix;
    }

    @Test
    public void productAppliesTheFirstMatrixThenTheSecond() {
        Mat4 move = new Mat4();
        move.m12 = 1.0F;
        move.m13 = 2.0F;
        move.m14 = 3.0F;
        Mat4 scale = new Mat4();
        scale.setScale(2.0F, 2.0F, 2.0F);
        // The product is stored back into move. The origin first moves to (1, 2, 3) and is then
        // scaled by 2 to (2, 4, 6), which shows that the translation is applied first.
        Mat4.multiply(move, scale, (byte) 0);
        float[] point = new float[3];
        move.transformPoint(0.0F, 0.0F, 0.0F, point, (byte) 0);
        assertArrayEquals(new float[] {2.0F, 4.0F, 6.0F}, point, 0.0001F);
    }

    @Test
    public void inverseUndoesTheMatrix() {
        Mat4 matrix = rotation(0.3F, -0.7F, 1.1F);
        // Adding a translation makes the round trip test both the rotation and the translation
        // parts of the inverse.
        matrix.m12 = 5.0F;
        matrix.m14 = -2.0F;
        Mat4 inverse = new Mat4(matrix);
        Mat4.invert(inverse, 0);
        float[] point = new float[3];
        matrix.transformPoint(1.0F, 2.0F, 3.0F, point, (byte) 0);
        inverse.transformPoint(point[0], point[1], point[2], point, (byte) 0);
        assertArrayEquals(new float[] {1.0F, 2.0F, 3.0F}, point, 0.0001F);
    }

    @Test
    public void anglesAreRecoveredFromTheRotation() {
        assertArrayEquals(new float[] {0.3F, 0.2F, 0.1F}, rotation(0.3F, 0.2F, 0.1F).decomposeAngles(1895532594), 0.0001F);
    }

    @Test
    public void anglesAtTheLockStillRebuildTheRotation() {
        float half = (float) (Math.PI / 2);
        // At y = ±π/2, x and z affect the same axis, so the expected split puts 0 in x and the
        // whole 0.4 in z; the looser 0.001 tolerance covers the rounding near the lock.
        assertArrayEquals(new float[] {0.0F, half, 0.4F}, rotation(0.0F, half, 0.4F).decomposeAngles(1895532594), 0.001F);
        assertArrayEquals(new float[] {0.0F, -half, 0.4F}, rotation(0.0F, -half, 0.4F).anglesXyz(), 0.001F);
    }

    @Test
    public void projectionDividesByW() {
        Mat4 perspective = new Mat4();
        perspective.m11 = 1.0F;
        // With m11 = 1 and m15 = 0, w equals the input z, so (4, 6, 2) divided by 2 gives (2, 3,
        // 1).
        perspective.m15 = 0.0F;
        Vector3 projected = perspective.project(4.0F, 6.0F, 2.0F, (short) 0);
        assertEquals(2.0F, projected.x, 0.0001F);
        assertEquals(3.0F, projected.y, 0.0001F);
        assertEquals(1.0F, projected.z, 0.0001F);
        projected.release(0);
    }

    @Test
    public void pooledMatrixComesBackAsIdentity() {
        Mat4 used = Mat4.obtain();
        used.m12 = 9.0F;
        // Recycling resets the matrix, so the m12 = 9 set above is gone when the same instance
        // comes back equal to a new identity Mat4.
        Mat4.recycle(used, 0);
        Mat4 again = MatrixPool.obtain(0);
        assertSame(used, again);
        assertEquals(new Mat4(), again);
    }
}
