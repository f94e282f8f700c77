package unnamed;

/** The matrix pool under the name the keyframe code uses; Mat4.obtain serves it. */
public class MatrixPool {
    static Mat4 obtain(int guard) {
        // The guard argument is not used. The call goes straight to Mat4.obtain.
        return Mat4.obtain();
    }
}
