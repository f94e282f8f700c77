package unnamed;

/** A point in pixels: first is x, second is y. */
public class IntPoint extends IndexPair {
    IntPoint(int x, int y) {
        // Boxed as Integers. Readers cast first and second back to Integer.
        super(x, y);
    }
}
