/*
 * Helpers that set a BitSet bit and reset or append to an IndexList.
 */
package unnamed;

import java.util.BitSet;

final class SceneUtil {

    static void markDirty(BitSet dirty, int index, int guard) {
        dirty.set(index);
    }

    static void clearList(IndexList list, short guard) {
        list.count = 0;
    }

    static void addIndex(IndexList list, int index, int guard) {
        // Writes at the current count, then advances it past the new entry.
        list.indices[list.count++] = index;
    }
}
