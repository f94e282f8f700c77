package unnamed;

/** The three shared caches that EntryTable.clearCaches empties together. */
public class CacheRegistry {
    /**
     * All three are built alike with 64 and are cleared as a set.
     */
    static final LruCache primaryCache = new LruCache(64);

    static final LruCache secondaryCache = new LruCache(64);

    static final LruCache tertiaryCache = new LruCache(64);
}
