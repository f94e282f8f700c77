package unnamed;

final class CharFilter {
    static ObjectPool pool;

    // whether a typed character may go into a text field: one the fonts have (printable Latin-1)
    static boolean isAllowed(char character, int guard) {
        // Rejects control characters 0-31 and 127-159, and anything above 255.
        return character >= 32 && character < 127 || character >= 160 && character < 256;
    }
}
