package unnamed;

/** A location with a stored index: the index is {@code index * -1493460733}. */
public class Location {
    int index;

    int x;

    int y;

    /** The index of the location's tile in a 64 by 64 area. */
    int computeIndex() {
        // For x 70 and y 5 this gives 6 << 6 | 5 = 389.
        return (this.x & 63) << 6 | this.y & 63;
    }
}
