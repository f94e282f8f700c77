package unnamed;

/**
 * A doubly linked list of nodes around a sentinel, oldest first. first() and next() walk it with a
 * cursor that is moved on before a node is handed out, so the node handed out can be unlinked.
 */
public class LinkedQueue {
    final StackItem sentinel = new StackItem();
    StackItem cursor;

    public LinkedQueue() {
        // An empty list points the sentinel at itself, so add needs no null checks.
        sentinel.previous = sentinel;
        sentinel.next = sentinel;
    }

    /** Appends the node at the end, taking it out of any list it was in. */
    void add(StackItem node) {
        // Unlinked first, so adding a node already in this list moves it to the end.
        LinkedNodes.unlink(node);
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        sentinel.previous = node;
    }

    StackItem first() {
        cursor = sentinel.next;
        return next();
    }

    StackItem next() {
        StackItem node = cursor;
        // A null cursor means the walk has ended. next keeps returning null until first starts a
        // new walk.
        if (node == sentinel || node == null) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    // items pushed for later handling; kept apart from the node links, so a node can be pushed
    // while it stays in its list
    final java.util.ArrayDeque<Object> pushed = new java.util.ArrayDeque<>();

    void push(Object item) {
        this.pushed.add(item);
    }

    Object pop() {
        return this.pushed.poll();
    }
}
