package unnamed;

import java.util.Iterator;

/** A source of records by id, counted by size; subclasses load and keep them. */
public abstract class Source implements Iterable {
    final Loader loader;

    final CacheIndex index;

    final int size;

    /**
     * Subclasses pass the loader, index and record count; all three are fixed once set.
     */
    Source(Loader loader, CacheIndex index, int size) {
        this.loader = loader;
        this.index = index;
        this.size = size;
    }

    protected abstract Value getOrLoadNoCheck(int id);

    protected abstract Value getOrLoad(int id, int check);

    @Override
    public abstract Iterator iterator();
}
