package unnamed;

/** Progress of a value along a span, shaped by an easing type, in 0..1. */
public final class EasingMath {
    /** Time form: elapsed milliseconds of a fade of the given length. */
    static double progress(long elapsed, int length, EasingType type, int guard) {
        // A zero or negative length counts as finished and avoids dividing by zero.
        if (length <= 0) {
            return 1.0;
        }
        // Clamping keeps early or overdue times within 0..1. 150 of 300 ms with ease-in gives
        // 0.25.
        return ease(Math.min(Math.max((double) elapsed / length, 0.0), 1.0), type);
    }

    /** Distance form: value of total, e.g. (outer radius - distance) of (outer - inner). */
    static double progress(int value, int total, EasingType type, int guard) {
        return progress((long) value, total, type, guard);
    }

    static double ease(double t, EasingType type) {
        switch (type.id) {
            case 1:
                return t * t;
            case 2:
                return 1.0 - (1.0 - t) * (1.0 - t);
            case 3:
                // Halves meet at t = 0.5 with value 0.5; t = 0.25 gives 0.125.
                return t < 0.5 ? 2.0 * t * t : 1.0 - 2.0 * (1.0 - t) * (1.0 - t);
            default:
                return t;
        }
    }
}
