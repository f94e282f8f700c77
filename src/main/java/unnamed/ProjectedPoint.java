package unnamed;

/** A pooled point in fine units (128 per tile) that MapProjection.project hands out. */
public class ProjectedPoint {
    static final java.util.ArrayDeque<ProjectedPoint> pool = new java.util.ArrayDeque<>();

    float x;
    float y;

    public void release(int unused) {
        synchronized (pool) {
            // ArrayDeque is not thread-safe, so every use of pool has to lock on it.
            pool.push(this);
        }
    }
}
