package unnamed;

/** The table of loaded resource entries. */
public class ResourceTable {
    /**
     * Starts empty, not null.
     */
    static Object[] entries = new Object[0];
}
