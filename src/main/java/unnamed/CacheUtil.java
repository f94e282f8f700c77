package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries made from a label, a detail text and a rectangle; each gets the next index.
 */
final class CacheUtil {

    static final List<Object[]> entries = new ArrayList<>();

    static int createEntry(String label, String detail, int x, int y, int width, int height, int parent, boolean hidden, int icon, int guard) {
        entries.add(new Object[]{label, detail, x, y, width, height, parent, hidden, icon});
        // The returned index is the entry's position in the list, so the first entry gets 0.
        return entries.size() - 1;
    }
}
