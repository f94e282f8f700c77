package unnamed;

/** Places map targets relative to the map's base tile. */
public class MapProjection {
    /** The centre of the target's tile, in fine units from (tileX, tileY). */
    public static ProjectedPoint project(MapTarget target, int tileX, int tileY, byte unused) {
        ProjectedPoint point;
        synchronized (ProjectedPoint.pool) {
            // Pooled points are taken under the pool's lock. A new point is made only when the
            // pool is empty.
            point = ProjectedPoint.pool.isEmpty() ? new ProjectedPoint() : ProjectedPoint.pool.pop();
        }
        // 128 fine units a tile plus 64 for its centre: a target 3 tiles east of tileX gives x =
        // 448.
        point.x = (target.x - tileX) * 128 + 64;
        point.y = (target.y - tileY) * 128 + 64;
        return point;
    }
}
