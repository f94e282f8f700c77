package unnamed;

/**
 * A node of a doubly linked {@link LinkedQueue}. The name lists' entries and the queued login
 * updates are nodes.
 */
public class StackItem {
    StackItem previous;
    StackItem next;

    /**
     * Runs after the preferences' timeout changes, before they are saved. Nothing else in the
     * client reads the timeout, so there is nothing to bring up to date.
     */
    static void refresh(byte guard) {
    }
}
