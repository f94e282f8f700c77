package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The ids of the loaded tables, ascending. */
final class SortedIds {
    /**
     * This is a plain ArrayList that is not synchronized, so keeping it ascending is up to whoever
     * adds to it.
     */
    static final List<Integer> ids = new ArrayList<>();
}
