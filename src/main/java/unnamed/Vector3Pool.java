/*
 * Recycles up to 16 Vector3 objects. obtain pops one and resets it, or builds a new one when the
 * pool is empty, and release pushes one back; both lock the array while they change count.
 */
package unnamed;

/** Pool of Vector3 instances, capacity 16. */
public class Vector3Pool {
    static final Vector3[] pool = new Vector3[16];

    static int count;

    public static Vector3 obtain(float x, float y, float z, int unused) {
        synchronized (pool) {
            if (count == 0) {
                return new Vector3(x, y, z);
            }
            Vector3 vector = pool[--count];
            vector.x = x;
            vector.y = y;
            vector.z = z;
            return vector;
        }
    }

    static void release(Vector3 vector) {
        synchronized (pool) {
            // A release when all 16 slots are full leaves the vector out of the pool.
            if (count < pool.length) {
                pool[count++] = vector;
            }
        }
    }
}
