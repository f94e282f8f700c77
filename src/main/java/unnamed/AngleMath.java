package unnamed;

/** Angles in 2048 units per full turn. */
public class AngleMath {
    /** The direction an actor at offset (dx, dz) from its target faces to look at it. */
    static int angleOf(int dx, int dz, int guard) {
        // 325.949 is about 2048 / 2π, so radians become 2048ths. The cast truncates toward zero,
        // and & 2047 wraps negative angles into 0..2047.
        return (int) (Math.atan2(dx, dz) * 325.949D) & 2047;
    }
}
