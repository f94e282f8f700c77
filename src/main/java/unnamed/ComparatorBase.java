package unnamed;

import java.util.Comparator;

/** A comparator of sort entries that leaves ties to the entries' own order. */
public abstract class ComparatorBase implements Comparator {
    int compareTupleValues(SortEntry first, SortEntry second, int guard) {
        // Gives SortEntry's own order. guard does not affect the result.
        return first.compareTo(second);
    }
}
