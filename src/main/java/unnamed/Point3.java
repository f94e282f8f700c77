package unnamed;

/**
 * A point in 3-D, with a pool of spare points (poolSize stored scaled).
 */
public class Point3 {

    static Point3[] pool = new Point3[0];
    static int poolSize;

    float x;
    float y;
    float z;

    /**
     * Zeroes the point only; it does not add it to pool.
     */
    static void recycle(Point3 point, int guard) {
        point.x = 0.0F;
        point.y = 0.0F;
        point.z = 0.0F;
    }

    // a new point (EntityScene's camera and player positions)
    static Point3 of(float x, float y, float z) {
        // Always a new point; the pool is not used.
        Point3 point = new Point3();
        point.x = x;
        point.y = y;
        point.z = z;
        return point;
    }

    // the length of the vector (MayaAnimation.normalize)
    float length(int guard) {
        // Euclidean length; for example (3, 4, 0) gives 5.
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
