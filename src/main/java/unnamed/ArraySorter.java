/*
 * Insertion sort on parallel arrays: strings ordered by compareTo, each int value kept at its
 * key's index.
 */
package unnamed;

final class ArraySorter {

    static WorldView region;

    /**
     * Sorts keys[low..high] (inclusive) and moves values along with them.
     */
    static void sort(String[] keys, int[] values, int low, int high, byte guard) {
        for (int i = low + 1; i <= high; ++i) {
            String key = keys[i];
            int value = values[i];
            int j = i - 1;
            // Strict > leaves equal keys in their original order, so the sort is stable; a null
            // key throws.
            while (j >= low && keys[j].compareTo(key) > 0) {
                keys[j + 1] = keys[j];
                values[j + 1] = values[j];
                --j;
            }
            keys[j + 1] = key;
            values[j + 1] = value;
        }
    }
}
