/*
 * Five distinct instances with no instance state, and two static lookups: get reads the shared
 * loaded map and returns null for any id nobody stored, while lookup passes straight to
 * MapElementDefinition.
 */
package unnamed;

public class ModelLoader {
    static final ModelLoader PRIMARY = new ModelLoader();

    static final ModelLoader SECONDARY = new ModelLoader();

    static final ModelLoader TERTIARY = new ModelLoader();

    static final ModelLoader QUATERNARY = new ModelLoader();

    static final ModelLoader QUINARY = new ModelLoader();

    // definitions by id, as their loaders store them
    static final java.util.Map<Integer, Definition> loaded = new java.util.HashMap<>();

    static Definition get(int id, short guard) {
        return loaded.get(id);
    }

    /**
     * The guard is ignored.
     */
    static MapElementDefinition lookup(int id, byte guard) {
        return MapElementDefinition.lookup(id);
    }
}
