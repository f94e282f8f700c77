package unnamed;

/** Whether an object's definition is at hand. */
public final class ObjectLoader {
    static boolean isLoaded(int id, int type, int guard) {
        // type and guard are not used. Through ObjectDefinitions.get, a found definition is also
        // kept for later calls.
        return ObjectDefinitions.get(id, 475079043) != null;
    }
}
