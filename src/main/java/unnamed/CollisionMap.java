package unnamed;

/** Collision flags of one level's tiles. */
public class CollisionMap {
    // the blocking bits and the flags that walls, objects and floor decorations set
    static final int OBJECT = 0x100;
    static final int FLOOR_DECORATION = 0x40000;
    int[][] flags;
    // the origin tile that flags[0][0] stands for, and the test a route's move makes
    int originX;
    int originY;

    int getOriginX(int guard) {
        return this.originX;
    }

    int getOriginY(int guard) {
        return this.originY;
    }

    /** True when the tile (relative to the origin) holds any flag of the mask; off the map is blocked. */
    static boolean isBlocked(CollisionMap map, int x, int y, int mask, int guard) {
        if (x < 0 || y < 0 || x >= map.flags.length || y >= map.flags[x].length) {
            return true;
        }
        return (map.flags[x][y] & mask) != 0;
    }

    void setObject(int x, int y, int sizeX, int sizeY, int rotation, boolean solid, boolean add) {
        // An odd rotation turns the object a quarter turn. A 2 by 3 object at rotation 1 covers 3
        // by 2 tiles.
        if ((rotation & 1) == 1) {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }
        // Only the OBJECT bit changes, and tiles off the map are skipped by Collision.set.
        for (int tx = x; tx < x + sizeX; tx++) {
            for (int ty = y; ty < y + sizeY; ty++) {
                Collision.set(this, tx, ty, OBJECT, add);
            }
        }
    }

    void removeObject(int x, int y, int sizeX, int sizeY, int rotation, boolean solid, int guard) {
        setObject(x, y, sizeX, sizeY, rotation, solid, false);
    }

    void removeFloor(int x, int y, int guard) {
        // No bounds check here, unlike setObject, so x and y must lie inside flags.
        flags[x][y] &= ~FLOOR_DECORATION;
    }
}
