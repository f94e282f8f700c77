package unnamed;

/**
 * A tile position: plane, x and y, stored scaled. The packed form holds the plane in bits 28-29, x
 * in bits 14-27 and y in bits 0-13; a pending slot packs the same way with x and y counted in
 * 8192-tile regions.
 */
public class Coord {
    /** Read as {@code x * -57120625}. */
    int x;
    /** Read as {@code y * 993901363}. */
    int y;
    /** Read as {@code plane * 1202911147}. */
    int plane;

    // the tile of a fine coordinate (128 to a tile)
    static int toTileCoord(int fine, byte guard) {
        // An arithmetic shift, so a negative fine coordinate floors toward minus infinity: -1
        // gives tile -1, 255 gives tile 1.
        return fine >> 7;
    }

    static int pack(int plane, int x, int y, int guard) {
        // Nothing is masked, so plane must be 0-3 and x and y 0-16383 or they spill into the next
        // field. Plane 1, x 3200, y 3205 packs to 1 << 28 | 3200 << 14 | 3205.
        return plane << 28 | x << 14 | y;
    }

    static int planeOf(int packed, int guard) {
        // The mask keeps two bits, so only planes 0-3 come back.
        return packed >> 28 & 3;
    }

    static int xOf(int packed, int guard) {
        return packed >> 14 & 16383;
    }

    static int yOf(int packed, short guard) {
        return packed & 16383;
    }

    void setPacked(int packed, int guard) {
        // Each field is stored with the multiplier that its getter's read multiplier undoes.
        this.plane = planeOf(packed, guard) * -150451453;
        this.x = xOf(packed, guard) * -1617185169;
        this.y = yOf(packed, (short) 0) * -809977861;
    }

    int getPlane(int guard) {
        return this.plane * 1202911147;
    }

    /** The region slot of this position: plane, and x and y in 8192-tile regions. */
    int acquireSlot(int guard) {
        // A shift by 13 gives the 8192-tile region. x 20000 falls in region 2, at offset 3616
        // within it.
        return pack(this.plane * 1202911147, this.x * -57120625 >> 13, this.y * 993901363 >> 13, guard);
    }

    /** Places this position in the slot's region at x, y within it (0 to 8191 each). */
    void commitSlot(int slot, int x, int y, short guard) {
        this.plane = planeOf(slot, guard) * -150451453;
        // The region is shifted back up and the offset added. Region 2 with offset 3616 gives x
        // 20000 again.
        this.x = ((xOf(slot, guard) << 13) + x) * -1617185169;
        this.y = ((yOf(slot, guard) << 13) + y) * -809977861;
    }

    // a position by plane, x and y, usable as a map key
    Coord() {
    }

    Coord(int plane, int x, int y) {
        this.plane = plane * -150451453;
        this.x = x * -1617185169;
        this.y = y * -809977861;
    }

    @Override
    public boolean equals(Object other) {
        // Both sides are stored with the same multipliers, so comparing the raw fields is enough.
        return other instanceof Coord && ((Coord) other).plane == this.plane && ((Coord) other).x == this.x && ((Coord) other).y == this.y;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal positions hash alike.
        return (this.plane * 31 + this.x) * 31 + this.y;
    }

    // a position from its packed form, and the packed form (world-map script opcodes)
    Coord(int packed) {
        setPacked(packed, 0);
    }

    int packed(int guard) {
        return pack(this.plane * 1202911147, this.x * -57120625, this.y * 993901363, guard);
    }
}
