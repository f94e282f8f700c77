package unnamed;

/**
 * A node of a doubly linked {@link LinkedQueue}. The name lists' entries and the queued login
 * updates are nodes.
 */
public class StackItem {
    /**
     * The neighbouring nodes in the list this node belongs to.
     */
    StackItem previous;
    StackItem next;

    /** Runs after the session's timeout changes; nothing here derives state from the timeout. */
    static void refresh(byte guard) {
    }
}
