package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** Values by long key, in insertion order, with a cursor for first/next. */
public class EntityList implements Iterable {
    final LinkedHashMap<Long, Object> values;

    /** The cursor of first/next over a snapshot of the values. */
    int position;

    ArrayList<Object> snapshot = new ArrayList<>();

    EntityList(int size) {
        this.values = new LinkedHashMap<>(size);
    }

    Object get(long key) {
        return this.values.get(key);
    }

    void put(Object value, long key) {
        // Putting an existing key keeps that key's original place in the order.
        this.values.put(key, value);
    }

    void clear() {
        this.values.clear();
    }

    @Override
    public Iterator iterator() {
        // Iterates a copy, so a put or clear during iteration does not throw.
        return new ArrayList<>(this.values.values()).iterator();
    }

    BaseSource first() {
        this.position = 0;
        return this.next();
    }

    BaseSource next() {
        if (this.position == 0) {
            // The snapshot is taken only at position 0, so changes after first() are unseen until
            // the next first().
            this.snapshot = new ArrayList<>(this.values.values());
        }
        // Values walked this way must be BaseSource instances. null marks the end.
        return this.position < this.snapshot.size() ? (BaseSource) this.snapshot.get(this.position++) : null;
    }
}
