package unnamed;

/**
 * A rotation quaternion (w, x, y, z), pooled: Session.acquireQuaternion takes one from the pool and
 * release puts it back.
 */
public class Quaternion {
    static final Quaternion[] pool = new Quaternion[16];

    /** The number of pooled instances, stored scaled (read * -1115175541). */
    static int poolSize = 0;

    public float w;
    public float x;
    public float y;
    public float z;

    Quaternion() {
        // Starts as the identity rotation (w = 1).
        reset(0);
    }

    void reset(int unused) {
        w = 1.0F;
        x = 0.0F;
        y = 0.0F;
        z = 0.0F;
    }

    static Quaternion obtain() {
        return Session.acquireQuaternion(0);
    }

    /** A rotation of angle radians about the unit axis (ax, ay, az). */
    void setAxisAngle(float ax, float ay, float az, float angle, int unused) {
        // Half angles: for angle pi about (0, 0, 1) this gives w about 0, z = 1. The axis must be
        // unit length, or the result is not a rotation.
        float sin = (float) Math.sin(angle * 0.5F);
        w = (float) Math.cos(angle * 0.5F);
        x = ax * sin;
        y = ay * sin;
        z = az * sin;
    }

    void setRotation(float ax, float ay, float az, float angle) {
        setAxisAngle(ax, ay, az, angle, 0);
    }

    /** result = result * other (Hamilton product), so other's rotation is applied first. */
    static void multiply(Quaternion result, Quaternion other, int unused) {
        // All four parts are computed before any is stored, because each one reads result's old
        // values.
        float nw = result.w * other.w - result.x * other.x - result.y * other.y - result.z * other.z;
        float nx = result.w * other.x + result.x * other.w + result.y * other.z - result.z * other.y;
        float ny = result.w * other.y - result.x * other.z + result.y * other.w + result.z * other.x;
        float nz = result.w * other.z + result.x * other.y - result.y * other.x + result.z * other.w;
        result.w = nw;
        result.x = nx;
        result.y = ny;
        result.z = nz;
    }

    void multiplyBy(Quaternion other) {
        multiply(this, other, 0);
    }

    static void release(Quaternion quaternion, byte unused) {
        synchronized (pool) {
            // When the pool is full, the quaternion is not kept.
            if (poolSize * -1115175541 < pool.length) {
                // Advances the stored count, then writes to the slot just below the new count.
                pool[(poolSize += -1176782301) * -1115175541 - 1] = quaternion;
            }
        }
    }

    void releaseSelf() {
        release(this, (byte) 0);
    }
}
