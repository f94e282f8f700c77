package unnamed;

import java.io.File;

/** An archive of the cache folder, opened at start by {@link #openAll}. */
public class ObjectPool extends Archive {
    /** The gzip decoder that PathFinder.decompress locks while it decodes. */
    static final Decompressor shared = new Decompressor();

    ObjectPool(File folder) {
        super(folder);
    }

    /** The archive of the configs: overlays (group 14), map elements (35), world entities (72). */
    static final int CONFIG = 2;

    /** The archive of the map regions: group regionId, file 0 the tiles, file 1 the objects. */
    static final int MAPS = 5;

    /** The archive of the sprites: group sprite id, file 0. */
    static final int SPRITES = 8;

    /**
     * Opens the cache folder at start: fills client.archives, points the config and sprite
     * holders at their archives and loads the map element definitions and the world map's areas.
     * A missing folder leaves every archive absent.
     */
    static void openCache(String path) {
        // client.archives must hold at least 256 slots, or the copy throws.
        ObjectPool[] pools = openAll(path);
        System.arraycopy(pools, 0, client.archives, 0, pools.length);
        ArchiveIndex.configArchive = pools[CONFIG];
        StringCodec.store = pools[CONFIG];
        EntryTable.sharedPool = pools[SPRITES];
        // Map elements need both config and sprites. With either archive missing, they are not
        // initialized.
        if (pools[CONFIG] != null && pools[SPRITES] != null) {
            MapElementDefinition.initialize(pools[CONFIG], pools[SPRITES]);
        }
        // The world map's areas need only the config archive.
        if (pools[CONFIG] != null) {
            Game.getWorldMap(0).loadAreas(pools[CONFIG]);
        }
        // Counts only the archives that were actually opened.
        client.logger.info("cache {}: {} archives", path, java.util.Arrays.stream(pools).filter(java.util.Objects::nonNull).count());
    }

    /**
     * Opens every archive folder (named by its number) under the cache folder; slots without a
     * folder stay null.
     */
    static ObjectPool[] openAll(String path) {
        // Only folders 0-255 are looked for. Higher numbers are never opened.
        ObjectPool[] pools = new ObjectPool[256];
        File root = new File(path);
        for (int i = 0; i < pools.length; i++) {
            File folder = new File(root, Integer.toString(i));
            // A plain file with a number for its name is not opened as an archive.
            if (folder.isDirectory()) {
                pools[i] = new ObjectPool(folder);
            }
        }
        return pools;
    }

    public byte[] getFile(int group, int file) {
        // These overloads read with guard 0, except fetchFile and getBytes, which pass their own
        // guard.
        return this.getFile(group, file, 0);
    }

    public byte[] fetchFile(int group, int file, byte guard) {
        return this.getFile(group, file, guard);
    }

    public byte[] loadData(int group, int file) {
        return this.getFile(group, file, 0);
    }

    /** File 0 of a group. */
    public byte[] getBytes(int group, int guard) {
        return this.getFile(group, 0, guard);
    }

    // names of groups and of each group's files, by hash (PathGrid.lookupPair); the folder
    // layout names nothing, so both stay empty until a loader fills them
    NameIndex groupIndex = new NameIndex(new int[0]);
    NameIndex[] entryIndexes = new NameIndex[0];

    boolean hasEntry(String group, String file) {
        return PathGrid.lookupPair(this, group, file);
    }

    /** True when the group holds the file. */
    boolean isEntryPresent(int group, int file, int guard) {
        // Checks folder/group/file on disk. A negative file id is never present.
        return file >= 0 && new File(this.folder, group + File.separator + file).isFile();
    }

    /** True when file 0 of the group is present, so a load can go ahead. */
    static boolean isReadyFor(ObjectPool pool, int group, int guard) {
        // Only file 0 is checked, so other files of the group may still be absent.
        return pool.isEntryPresent(group, 0, guard);
    }

    // dot product of two vectors (WidgetStack.isWithinSegment)
    static int product(int ax, int ay, int bx, int by, byte guard) {
        // Plain int arithmetic: products past the int range wrap.
        return ax * bx + ay * by;
    }

    // after a varp changed, the loaded components whose conditions read it are drawn again
    static void refreshVarp(int varp, int guard) {
        for (ComponentData[] components : ArchiveIndex.widgets.interfaces.values()) {
            for (ComponentData component : components) {
                // Null slots and components without script ops are skipped.
                if (component != null && component.scriptOps != null) {
                    for (int[] op : component.scriptOps) {
                        // Every op needs at least two values. A component with several matching
                        // ops is invalidated once per match.
                        if (op[0] == 5 && op[1] == varp) {
                            InputUtil.invalidateWidget(component, (byte) 0);
                        }
                    }
                }
            }
        }
    }
}
