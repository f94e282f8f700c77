package unnamed;

/**
 * The tile data of a map area, laid out [plane][x][y] over 64 by 64 tiles: underlay and overlay
 * ids (id + 1, 0 for none), overlay shapes and rotations, and the objects on each tile. It is
 * copied from a source region of the map archive: group regionId, file 0 the tiles, file 1 the
 * objects (see README for both layouts). A SingleRegion copies the whole region, a ChunkRegion
 * one 8 by 8 chunk of it.
 */
public class RegionBase {
    /** Read as {@code planes * -1458552655}. */
    int planes;

    LocObject[][][][] objects;

    int[][][] underlayIds;

    int[][][] overlayIds;

    byte[][][] overlayTypes;

    byte[][][] overlayRotations;

    /** The source region, {@code regionX << 8 | regionY}; read as {@code regionId * 662392271}. */
    int regionId;

    /** The source region's x, in 64-tile units; read as {@code originX * 44799517}. */
    int originX;

    /** The source region's y, in 64-tile units; read as {@code originY * 3720639}. */
    int originY;

    /** The plane the source region is drawn from; read as {@code originPlane * 375512237}. */
    int originPlane;

    /** The tiles copied: span by span from (fromX, fromY) of the source to (toX, toY). */
    final int fromX;

    final int fromY;

    final int toX;

    final int toY;

    final int span;

    boolean loaded;

    RegionBase(int regionId, int plane, int fromX, int fromY, int toX, int toY, int span) {
        // For example, regionId 12850 is region x 50 (12850 >> 8) and y 50 (12850 & 255).
        this.regionId = regionId * 912562479;
        this.originX = (regionId >> 8) * 1980619829;
        this.originY = (regionId & 255) * 1609181759;
        this.originPlane = plane * -1056446683;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.span = span;
    }

    /** Reads the region's files from pool unless loaded; stays unloaded while one is missing. */
    static void load(RegionBase region, ObjectPool pool, byte guard) {
        if (region.loaded) {
            return;
        }
        int group = region.regionId * 662392271;
        byte[] tiles = pool.getFile(group, 0, guard);
        byte[] locs = pool.getFile(group, 1, guard);
        // Returns without setting loaded, so a later call tries again once both files are present.
        if (tiles == null || locs == null) {
            return;
        }
        Buffer buffer = new Buffer(tiles);
        // The tile file starts with the plane count; the arrays are sized by it, not by planes.
        int planes = buffer.readUnsignedByte(guard);
        region.planes = planes * -1565128623;
        // Every array covers a full 64 by 64 tiles, whatever span is.
        region.underlayIds = new int[planes][64][64];
        region.overlayIds = new int[planes][64][64];
        region.overlayTypes = new byte[planes][64][64];
        region.overlayRotations = new byte[planes][64][64];
        region.objects = new LocObject[planes][64][64][];
        for (int plane = 0; plane < planes; plane++) {
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    // Each tile takes 6 bytes: underlay u16, overlay u16, shape and rotation as
                    // bytes, so 24576 bytes per plane. Every tile is read, even one outside span,
                    // to keep the buffer in step.
                    int underlay = buffer.readUnsignedShortBE(guard);
                    int overlay = buffer.readUnsignedShortBE(guard);
                    byte shape = buffer.readByte();
                    byte rotation = buffer.readByte();
                    if (region.holds(x, y)) {
                        // Moves the source tile to its target; for example, with fromX 8, toX 0
                        // and span 8, source x 8 to 15 lands on 0 to 7.
                        int tx = x - region.fromX + region.toX;
                        int ty = y - region.fromY + region.toY;
                        region.underlayIds[plane][tx][ty] = underlay;
                        region.overlayIds[plane][tx][ty] = overlay;
                        region.overlayTypes[plane][tx][ty] = shape;
                        region.overlayRotations[plane][tx][ty] = rotation;
                    }
                }
            }
        }
        buffer = new Buffer(locs);
        // The object file starts with a u16 count. Each entry is a u16 id and two bytes for
        // LocObject, then plane, x and y bytes.
        for (int count = buffer.readUnsignedShortBE(guard); count > 0; count--) {
            LocObject loc = new LocObject(buffer.readUnsignedShortBE(guard), buffer.readUnsignedByte(guard), buffer.readUnsignedByte(guard));
            int plane = buffer.readUnsignedByte(guard);
            int x = buffer.readUnsignedByte(guard);
            int y = buffer.readUnsignedByte(guard);
            // Entries outside the planes read, or outside the copied span, are skipped.
            if (plane < planes && x < 64 && y < 64 && region.holds(x, y)) {
                LocObject[][] column = region.objects[plane][x - region.fromX + region.toX];
                int ty = y - region.fromY + region.toY;
                LocObject[] old = column[ty] == null ? new LocObject[0] : column[ty];
                // A tile's array grows one entry at a time, keeping file order.
                column[ty] = java.util.Arrays.copyOf(old, old.length + 1);
                column[ty][old.length] = loc;
            }
        }
        // Set only after both files are fully read.
        region.loaded = true;
    }

    boolean holds(int x, int y) {
        // Half-open: from fromX up to fromX + span, excluding the end.
        return x >= this.fromX && x < this.fromX + this.span && y >= this.fromY && y < this.fromY + this.span;
    }

    boolean isLoaded(byte guard) {
        return this.loaded;
    }

    /** Releases the loaded data; a later load reads it again. */
    void reset(int guard) {
        // Cleared first, so a load never takes this region as loaded while its arrays are null.
        this.loaded = false;
        this.objects = null;
        this.underlayIds = null;
        this.overlayIds = null;
        this.overlayTypes = null;
        this.overlayRotations = null;
    }
}
