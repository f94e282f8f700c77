package unnamed;

public class ObjectDefinitionLoader {
    /** The definition registered in ObjectDefinitions, or a new empty one that is kept. */
    static ObjectDefinition load(int id, int guard) {
        return ObjectDefinitions.definitions.computeIfAbsent(id, key -> new ObjectDefinition());
    }
}
