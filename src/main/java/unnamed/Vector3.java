package unnamed;

/** A pooled point (Point3); Vector3Pool.obtain takes one and release puts it back. */
public class Vector3 extends Point3 {
    Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void release(int unused) {
        // The vector must not be used after release, since obtain may hand it out again.
        Vector3Pool.release(this);
    }
}
