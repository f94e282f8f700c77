package unnamed;

final class Coordinates {
    /** Tiles to local units: 128 per tile. */
    static int tilesToLocal(int tiles, byte guard) {
        // Undoes Coord.toTileCoord for whole tiles: 3 tiles give 384.
        return tiles << 7;
    }
}
