package unnamed;

/** A value a KeyComparator orders. */
public interface SortKey {
}
