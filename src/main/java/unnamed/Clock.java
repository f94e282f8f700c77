package unnamed;

/** Milliseconds from a monotonic clock, the time base of the sound fades. */
public final class Clock {
    static long now(int guard) {
        // nanoTime ignores changes to the wall clock, so only differences between two readings
        // mean anything.
        return System.nanoTime() / 1_000_000L;
    }
}
