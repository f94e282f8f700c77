package unnamed;

public class ObjectDefinitionLoader {
    /** The definition from ObjectDefinitions (read from the cache), or a new empty one that is kept. */
    static ObjectDefinition load(int id, int guard) {
        ObjectDefinition definition = ObjectDefinitions.get(id, guard);
        // An id the cache lacks gets one empty definition, stored and handed out on every later
        // call.
        return definition != null ? definition : ObjectDefinitions.definitions.computeIfAbsent(id, key -> new ObjectDefinition());
    }
}
