package unnamed;

public class ArchiveUtil {
    /**
     * Both overloads return a group's file count from TileLookup.readCount.
     */
    static int computeSize(ObjectPool store, int group, byte guard) {
        return TileLookup.readCount(store, group, guard);
    }

    static int getFileCount(Archive archive, int group, byte guard) {
        return TileLookup.readCount(archive, group, guard);
    }

    /** The key {@code plane << 16 | x << 8 | y}, as MapRegion.packPosition builds it. */
    static long packKey(int x, int y, int plane, int guard) {
        // For example, plane 1, x 2 and y 3 give 66051; x and y must fit in 8 bits.
        return MapRegion.packPosition(x, y, plane);
    }
}
