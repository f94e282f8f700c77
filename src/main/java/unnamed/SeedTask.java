package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Builds a SecureRandom and draws from it once, so its seeding happens on the task's thread.
 */
public class SeedTask implements Callable<SecureRandom> {
    // the registry of an id (IntegerCodec.getComponent), made once and kept in the cache EntryTable.clearCaches empties
    static CacheRegistry get(int id, int guard) {
        // The cache's put takes the value first and the key second.
        CacheRegistry registry = (CacheRegistry) CacheRegistry.primaryCache.get(id);
        if (registry == null) {
            registry = new CacheRegistry();
            CacheRegistry.primaryCache.put(registry, id);
        }
        return registry;
    }

    @Override
    public SecureRandom call() {
        SecureRandom random = new SecureRandom();
        // One draw forces the seeding to happen here, on the calling thread, rather than on first
        // later use.
        random.nextInt();
        return random;
    }
}
