package unnamed;

final class LinkedNodes {
    /** Takes the node out of the list it is in; a node in no list is left as it is. */
    static void unlink(StackItem node) {
        // A null previous marks a node that is in no list.
        if (node.previous != null) {
            node.previous.next = node.next;
            node.next.previous = node.previous;
            node.previous = null;
            node.next = null;
        }
    }
}
