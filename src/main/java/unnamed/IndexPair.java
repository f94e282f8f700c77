package unnamed;

/** Two values held together: a range (start, end) or a point (x, y). */
public class IndexPair {
    /**
     * Untyped, so a reader casts back to the type that was boxed. IntPoint boxes Integers.
     */
    Object first;
    Object second;

    IndexPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
