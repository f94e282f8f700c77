package unnamed;

/** Adds and removes the collision of walls: kind 0 straight, 1 and 3 corners, 2 two sides. */
public class Collision {
    /** Wall bits by rotation 0 west, 1 north, 2 east, 3 south; corners north-west, north-east, south-east, south-west. */
    static final int[] SIDE = {0x80, 0x2, 0x8, 0x20};
    static final int[] CORNER = {0x1, 0x4, 0x10, 0x40};
    /**
     * Steps to the neighbour across each side. Rotation 0 (west) is x - 1, and rotation 1 (north)
     * is y + 1.
     */
    static final int[] DX = {-1, 0, 1, 0};
    static final int[] DY = {0, 1, 0, -1};

    static void removeWall(CollisionMap map, int x, int y, int kind, int rotation, boolean solid, int guard) {
        setWall(map, x, y, kind, rotation, solid, false);
    }

    static void setWall(CollisionMap map, int x, int y, int kind, int rotation, boolean solid, boolean add) {
        if (kind == 0 || kind == 2) {
            side(map, x, y, rotation & 3, add);
            if (kind == 2) {
                // Kind 2 also covers the next side clockwise, so rotation 0 (west) adds north.
                side(map, x, y, rotation + 1 & 3, add);
            }
        } else {
            // Example: rotation 0 puts north-west on this tile and south-east on tile (x - 1, y +
            // 1).
            int r = rotation & 3;
            // the corner's opposite sits on the diagonal neighbour, two corners round
            set(map, x, y, CORNER[r], add);
            set(map, x + DX[r] + DX[r + 1 & 3], y + DY[r] + DY[r + 1 & 3], CORNER[r + 2 & 3], add);
        }
    }

    /**
     * The neighbour gets the opposite side, two rotations on, so the wall blocks from both tiles.
     */
    static void side(CollisionMap map, int x, int y, int side, boolean add) {
        set(map, x, y, SIDE[side], add);
        set(map, x + DX[side], y + DY[side], SIDE[side + 2 & 3], add);
    }

    static void set(CollisionMap map, int x, int y, int bits, boolean add) {
        // Tiles off the map are skipped, so a wall on the edge sets only its inner half.
        if (x < 0 || y < 0 || x >= map.flags.length || y >= map.flags[x].length) {
            return;
        }
        if (add) {
            map.flags[x][y] |= bits;
        } else {
            map.flags[x][y] &= ~bits;
        }
    }
}
