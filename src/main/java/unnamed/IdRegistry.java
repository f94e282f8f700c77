package unnamed;

/** The ids of the loaded tables, in load order. */
final class IdRegistry {
    /**
     * Null until the tables are loaded.
     */
    static int[] ids;
}
