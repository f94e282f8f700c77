package unnamed;

/**
 * Archive state for the whole client, kept in static fields.
 */
public class ArchiveIndex {
    // the config archive, opened at start from the cache folder
    static ObjectPool configArchive;

    // archives loaded since the connection was reset
    static int loadedCount;

    // the interfaces, read from archive 3 of the cache
    static final Widgets widgets = new Widgets();
}
