package unnamed;

/** An overlay config: its file holds the overlay's colour, four bytes 0xAARRGGBB. */
public class OverlayDefinition {
    /**
     * Holds at most 64 decoded definitions.
     */
    static final LruCache cache = new LruCache(64);

    int color;

    boolean decoded;

    void decode(Buffer buffer, int guard) {
        // Reads all four bytes as one int, so alpha sits in the top byte.
        this.color = buffer.readInt(guard);
        // Set only after the read; a decode that throws leaves it false.
        this.decoded = true;
    }
}
