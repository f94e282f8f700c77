package unnamed;

/** Packed angles: a signed 16-bit value, 65536 units per full turn. */
public class AngleUtil {
    public static float toRadians(int packed, byte unused) {
        // 32768 units are half a turn, so 16384 gives π/2 and -32768 gives -π.
        return (float) (packed * Math.PI / 32768.0D);
    }
}
