package unnamed;

/**
 * An ordering of ArrayAllocator entries; each kind of order is a subclass.
 */
public abstract class AllocatorComparator {
    /**
     * Each subclass defines its own order for two entries.
     */
    abstract int compareEntries(ArrayAllocator first, ArrayAllocator second, byte guard);
}
