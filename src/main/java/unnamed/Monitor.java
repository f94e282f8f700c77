package unnamed;

/**
 * Wakes the threads waiting on a lock; the caller holds the lock.
 */
public class Monitor {
    public static void notifyWaiters(Object lock) {
        // Throws IllegalMonitorStateException when the caller does not hold lock's monitor.
        lock.notifyAll();
    }
}
