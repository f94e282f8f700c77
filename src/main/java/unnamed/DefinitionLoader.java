package unnamed;

import java.util.HashMap;
import java.util.function.IntFunction;

/** Keeps definitions by id, made on first request by its factory. */
public class DefinitionLoader {
    final HashMap<Integer, Definition> cache = new HashMap<>();

    final IntFunction<Definition> factory;

    DefinitionLoader(IntFunction<Definition> factory) {
        this.factory = factory;
    }

    static void populate(DefinitionLoader loader, int id, int guard) {
        // put replaces any cached entry for id with a fresh one from the factory.
        loader.cache.put(id, loader.factory.apply(id));
    }
}
