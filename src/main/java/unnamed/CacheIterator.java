package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the records of an IndexCache by id, 0 up to its size, loading each. */
public class CacheIterator implements Iterator {
    final IndexCache cache;

    /**
     * The next id to load. Ids run from 0 to size - 1 with none skipped.
     */
    int next;

    CacheIterator(IndexCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean hasNext() {
        // Reads size on each call, so ids added to a growing cache are still returned.
        return this.next < this.cache.size;
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        return this.cache.getOrLoadNoCheck(this.next++);
    }
}
