package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Builds a SecureRandom and draws from it once, so its seeding happens on the task's thread.
 */
public class SeedTask implements Callable<SecureRandom> {
    // CGM: component registries by id (IntegerCodec.getComponent)
    static final java.util.Map<Integer, CacheRegistry> registries = new java.util.HashMap<>();

    static CacheRegistry get(int id, int guard) {
        return registries.get(id);
    }

    @Override
    public SecureRandom call() {
        SecureRandom random = new SecureRandom();
        random.nextInt();
        return random;
    }
}
