package unnamed;

/**
 * This stays null until the list loads. WorldListLoader reads its length only after loadWorldList
 * reports success.
 */
final class WorldListHolder {
    /** The world list, once loaded. */
    static WorldEntry[] worlds;
}
