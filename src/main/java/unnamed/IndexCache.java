/*
 * Serves archives by id from a backing ObjectPool, memoizing each decoded Archive2 in a HashTable
 * created with size 64 and keyed by id. getOrLoad and getOrLoadNoCheck check the table first; on a
 * miss, loadArchive fetches the file bytes, decodes them into a new Archive2 and the result is
 * stored. Lookup, load and insert run under the table's monitor, as do the clear methods. A
 * missing file still yields an empty Archive2, which is cached like any other.
 */
package unnamed;

import java.util.Iterator;

public class IndexCache extends Source implements Clearable {

    final HashTable cache = new HashTable(64);

    final ObjectPool store;

    final int archiveId;

    public IndexCache(Loader loader, int archiveId, CacheIndex source, ObjectPool store) {
        // The size handed to Source comes from the pool for this archive id, or 0 when no pool is
        // given.
        super(loader, source, store != null ? ArchiveUtil.computeSize(store, archiveId, (byte) -20) : 0);
        this.store = store;
        // archiveId is stored multiplied by a constant, and the reads in this class multiply it by
        // a second constant before use, so the two must change together.
        this.archiveId = 1555648235 * archiveId;
    }

    public void flushCache() {
        synchronized(this.cache) {
            Sync.clear(this.cache);
        }

    }

    /**
     * Same fetch and decode as loadArchive, but without the tag check, the exception wrapping or
     * any cache access.
     */
    Archive2 loadArchiveDirect(int id) {
        byte[] data = this.store.getFile(852486595 * this.archiveId, id, 1682444464);

        Archive2 archive = new Archive2(id);
        // A null file leaves the archive undecoded, so callers receive an empty Archive2 instead
        // of null.
        if (data != null) {
            Value.decode(archive, new Buffer(data), (byte) 45);
        }

        return archive;
    }

    public Iterator newIterator() {
        return new CacheIterator(this);
    }

    @Override
    protected Value getOrLoadNoCheck(int id) {
        // Lookup, load and insert share one lock, so two threads cannot both miss on an id and
        // load it twice.
        synchronized(this.cache) {
            Archive2 archive = (Archive2) this.cache.get(id);

            if (null == archive) {
                archive = this.loadArchive(id, -1116732882);
                // HashTable.put takes the value first and the key second.
                this.cache.put(archive, id);
            }

            return archive;
        }
    }

    @Override
    public Iterator iterator() {
        try {
            return new CacheIterator(this);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wj.iterator(" + ')');
        }
    }

    public void flush()
    {
        synchronized(this.cache)
        {
            Sync.clear(this.cache);
        }
    }

    Archive2 loadArchive(int id, int check) {
        try {
            byte[] data = this.store.getFile(852486595 * this.archiveId, id, -1650033165);

            Archive2 archive = new Archive2(id);
            if (data != null) {
                // A present file is decoded only when check is below -432656607; otherwise
                // IllegalStateException is thrown and wrapped. Both callers in this class pass
                // values below that bound.
                if (check >= -432656607) {
                    throw new IllegalStateException();
                }

                Value.decode(archive, new Buffer(data), (byte) 85);
            }

            return archive;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wj.ag(" + ')');
        }
    }

    public void clearEntries(int value) {
        try {
            synchronized (this.cache) {
                Sync.clear(this.cache);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wj.au(" + ')');
        }
    }

    /**
     * Static form of clearEntries: empties the given cache's table under the same lock and wraps
     * failures with clearEntries' tag.
     */
    public static void clearCacheOf(IndexCache indexCache, int value) {
        if (indexCache == null) {
            indexCache.clearEntries(value);
            return;
        }
        try {
            synchronized (indexCache.cache) {
                Sync.clear(indexCache.cache);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wj.au(" + ')');
        }
    }

    public void clear() {
        synchronized (this.cache) {
            Sync.clear(this.cache);
        }
    }

    @Override
    protected Value getOrLoad(int id, int check) {
        try {
            Archive2 archive;
            synchronized (this.cache) {
                archive = (Archive2) this.cache.get(id);
                if (null == archive) {
                    // A check at or below -1229610958 aborts only on a cache miss; a hit is
                    // returned regardless.
                    if (check <= -1229610958) {
                        throw new IllegalStateException();
                    }

                    archive = this.loadArchive(id, -1983499014);
                    this.cache.put(archive, id);
                }
            }

            return archive;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wj.ac(" + ')');
        }
    }

    // copies the animation set from the npc's definition
    static void copyConfig(Npc npc, int value) {
        // Any RuntimeException, such as one from a null definition, is rethrown wrapped with this
        // site's tag.
        try {
            // Each of the 17 fields is copied through its own fixed multiplier. The assignments
            // are independent, so adding a sequence means adding one line with its own constant.
            npc.idleSequence = npc.definition.idleSequence * 1774449489;
            npc.turnLeftSequence = 1437088683 * npc.definition.turnLeftSequence;
            npc.turnRightSequence = -1253474529 * npc.definition.turnRightSequence;
            npc.walkSequence = 1204173323 * npc.definition.walkSequence;
            npc.walkBackSequence = -1122490735 * npc.definition.walkBackSequence;
            npc.walkLeftSequence = -353070203 * npc.definition.walkLeftSequence;
            npc.walkRightSequence = npc.definition.walkRightSequence * -1102064059;
            npc.runSequence = 1343352121 * npc.definition.runSequence;
            npc.runBackSequence = 1387064125 * npc.definition.runBackSequence;
            npc.runLeftSequence = npc.definition.runLeftSequence * -1007879177;
            npc.runRightSequence = npc.definition.runRightSequence * 505227865;
            npc.crawlSequence = npc.definition.crawlSequence * 1650386109;
            npc.crawlBackSequence = npc.definition.crawlBackSequence * -421866157;
            npc.crawlLeftSequence = 1035655813 * npc.definition.crawlLeftSequence;
            npc.crawlRightSequence = 1638240943 * npc.definition.crawlRightSequence;
            npc.idleRotateLeftSequence = 2057112929 * npc.definition.idleRotateLeftSequence;
            npc.idleRotateRightSequence = npc.definition.idleRotateRightSequence * 1013561953;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wj.ks(" + ')');
        }
    }
}
