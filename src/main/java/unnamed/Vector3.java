package unnamed;

/** A pooled float vector; Vector3Pool.obtain takes one and release puts it back. */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float length(int unused) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public void release(int unused) {
        Vector3Pool.release(this);
    }
}
