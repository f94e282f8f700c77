package unnamed;

/** Keeps the given number of most recently used entries. */
public class LruCache extends HashTable {
    public LruCache(int size) {
        // Every put has weight 1, so the budget counts entries. For example, size 3 keeps three
        // entries.
        super(size, size);
    }

    public void clear() {
        Sync.clear(this);
    }
}
