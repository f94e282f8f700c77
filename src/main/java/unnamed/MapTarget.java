package unnamed;

/** A marker's place on the map, in tiles. */
public class MapTarget {
    final int x;
    final int y;

    MapTarget(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
