package unnamed;

public class ArchiveIndex {
    // DL: the config archive, opened at start from the cache folder
    static ObjectPool configArchive;

    // H: archives loaded since the connection was reset
    static int loadedCount;

    // IN: the interfaces, read from archive 3 of the cache
    static final Widgets widgets = new Widgets();
}
