package unnamed;

/**
 * An area of the world map (a map the player can open): its id, name, origin tile, zoom and the
 * tile bounds it shows, in 64-tile squares.
 */
public class WorldMapArea {
    final int id;
    final String name;
    final Coord origin;
    final int zoomLevel;
    final int plane;
    final int minX;
    final int minY;
    final int maxX;
    final int maxY;

    WorldMapArea(int id, String name, Coord origin, int zoomLevel, int plane, int minX, int minY, int maxX, int maxY) {
        this.id = id;
        this.name = name;
        this.origin = origin;
        this.zoomLevel = zoomLevel;
        this.plane = plane;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    static String getName(WorldMapArea area, int guard) {
        return area.name;
    }

    static Coord getOrigin(WorldMapArea area, byte guard) {
        return area.origin;
    }

    int getId(int guard) {
        return id;
    }

    int getZoomLevel(int guard) {
        return zoomLevel;
    }

    int getMinX(int guard) {
        return minX;
    }

    int getMaxX(int guard) {
        return maxX;
    }

    int getMinY(byte guard) {
        return minY;
    }

    static int getMaxY(WorldMapArea area, int guard) {
        return area.maxY;
    }

    /** True when the tile lies on this area's plane within its bounds. */
    boolean contains(int plane, int x, int y, byte guard) {
        // Shifting right 6 gives the 64-tile square. For example, tile 3222 is in square 50. The
        // bounds are inclusive on both ends, and negative tiles fall in negative squares.
        return plane == this.plane && x >> 6 >= minX && x >> 6 <= maxX && y >> 6 >= minY && y >> 6 <= maxY;
    }

    /** The tile's offset from the area's lower corner, or null when the area does not hold it. */
    int[] toMapPosition(int plane, int x, int y, int guard) {
        // The offset is in tiles from the area's lower corner. For example, with minX 50, tile
        // 3222 gives 3222 - 3200 = 22.
        return contains(plane, x, y, (byte) 0) ? new int[] {x - minX * 64, y - minY * 64} : null;
    }

    /** The tile at an offset from the area's lower corner, or null outside the area. */
    Coord toWorldCoord(int offsetX, int offsetY, int guard) {
        // The tile always takes the area's own plane. Negative offsets, or offsets past the max
        // square, give null.
        int x = minX * 64 + offsetX;
        int y = minY * 64 + offsetY;
        return contains(plane, x, y, (byte) 0) ? new Coord(plane, x, y) : null;
    }
}
