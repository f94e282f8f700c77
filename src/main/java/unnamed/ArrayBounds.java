package unnamed;

final class ArrayBounds {
    /** Fails the script when the index is outside the array. */
    static void check(ScriptArray array, int index, int guard) {
        // Valid indices are 0 to size - 1; size 3 accepts 0, 1 and 2.
        if (index < 0 || index >= array.size) {
            throw new RuntimeException();
        }
    }
}
