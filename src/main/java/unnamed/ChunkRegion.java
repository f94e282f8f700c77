package unnamed;

/**
 * One 8 by 8 chunk of a map area (chunkX, chunkY in 0..7 of area regionX, regionY), drawn from
 * chunk (sourceChunkX, sourceChunkY) of a source region.
 */
public class ChunkRegion extends RegionBase {
    final int regionX;

    final int regionY;

    final int chunkX;

    final int chunkY;

    final int sourceChunkX;

    final int sourceChunkY;

    ChunkRegion(int regionX, int regionY, int chunkX, int chunkY, int sourceRegionId, int plane, int sourceChunkX, int sourceChunkY) {
        // The base gets tile positions, which are chunks times 8. Source chunk (2, 3) passes 16,
        // 24, and area chunk (1, 0) passes 8, 0, with a size of 8.
        super(sourceRegionId, plane, sourceChunkX * 8, sourceChunkY * 8, chunkX * 8, chunkY * 8, 8);
        this.regionX = regionX;
        this.regionY = regionY;
        this.chunkX = chunkX;
        this.chunkY = chunkY;
        this.sourceChunkX = sourceChunkX;
        this.sourceChunkY = sourceChunkY;
    }

    int getRegionX(int guard) {
        return this.regionX;
    }

    int getRegionY(byte guard) {
        return this.regionY;
    }

    int getX(byte guard) {
        return this.chunkX;
    }

    int getY(int guard) {
        return this.chunkY;
    }

    /** How many chunks the source chunk lies north of this one's place in the area. */
    int getPlane(int guard) {
        // Example: source chunk y 5 at area chunk y 2 gives 3. A negative value means south.
        return this.sourceChunkY - this.chunkY;
    }

    /** How many chunks the source chunk lies east of this one's place in the area. */
    static int getLevel(ChunkRegion chunk, int guard) {
        // Example: source chunk x 1 at area chunk x 4 gives -3, which means west.
        return chunk.sourceChunkX - chunk.chunkX;
    }
}
