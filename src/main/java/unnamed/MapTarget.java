package unnamed;

/** A marker's place on the map, in tiles. */
public class MapTarget {
    /**
     * Tile coordinates. MapProjection multiplies the offset from the base tile by 128.
     */
    int x;
    int y;
}
