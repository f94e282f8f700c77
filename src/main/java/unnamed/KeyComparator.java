package unnamed;

/** Orders sort keys; compareObjects is the untyped form. */
public interface KeyComparator {
    int compareKeys(SortKey first, SortKey second, int guard);

    int compareObjects(Object first, Object second);
}
