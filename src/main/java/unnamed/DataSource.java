package unnamed;

/**
 * Takes back arrays a Buffer lets go of.
 */
public class DataSource {
    /** A varp changed: the components whose script op reads it are drawn again. */
    static void notifyChanged(int varp, int guard) {
        // ObjectPool.refreshVarp does the redraw; this passes on only the varp id.
        ObjectPool.refreshVarp(varp, 1830847772);
    }

    // flag bit 1 of a script event: its first argument is a map element (PathGrid.invokeScriptCallback)
    static boolean matchesComponentType(int flags, int guard) {
        // Only the lowest bit decides here; every other flag bit is ignored.
        return (flags & 1) != 0;
    }

    /**
     * ArrayAllocator hands out fresh arrays and keeps none, so dropping the last reference is the
     * whole release: the collector takes the array.
     */
    public static void release(byte[] array, byte guard) {
    }
}
