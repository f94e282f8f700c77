package unnamed;

import java.util.Comparator;
import java.util.PriorityQueue;

/** Queue of cache entries, least first, by the comparator or else by the entries' own order. */
public class EntryQueue extends PriorityQueue<Object> {
    EntryQueue(int size) {
        // With no comparator, entries must be Comparable or adding one throws ClassCastException.
        super(size);
    }

    EntryQueue(int size, Comparator comparator) {
        super(size, comparator);
    }
}
