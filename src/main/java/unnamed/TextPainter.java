package unnamed;

/**
 * A text painter; threads that wait for it wait on its lock.
 */
public class TextPainter {
    /**
     * Final, so every waiter and notifier locks the same object.
     */
    final Object lock = new Object();
}
