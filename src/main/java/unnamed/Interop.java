package unnamed;

import java.util.Collection;
import java.util.HashSet;

/** A set of int values. */
public class Interop {
    /**
     * A set, so adding a value twice keeps one copy. Insertion order is not kept.
     */
    final Collection<Integer> values = new HashSet<>();
}
