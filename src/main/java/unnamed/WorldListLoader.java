package unnamed;

final class WorldListLoader {
    /** The world-list request in flight, or null. */
    static HttpRequests.Request request;
    /** Whether the list is still to be loaded: set at start when client.worldlist names a URL. */
    static boolean pending = ClientSettings.worldListUrl != null;

    /**
     * Called each tick until the list is loaded or refused: polls WorldEntry.loadWorldList and,
     * once the list is in, posts WorldListLoad through its last entry.
     */
    static void poll() {
        // Once pending is cleared, poll does nothing for the rest of the run, and nothing here
        // sets it again.
        if (!pending) {
            return;
        }
        if (WorldEntry.loadWorldList()) {
            // Pending is cleared before posting, so WorldListLoad is posted at most once.
            pending = false;
            WorldEntry[] worlds = WorldListHolder.worlds;
            // An empty list loads without posting any event.
            if (worlds.length > 0) {
                worlds[worlds.length - 1].postWorldListLoad(0);
            }
        } else if (request == null) {
            // A failure with no request in flight gives up for good. While a request is still in
            // flight, polling goes on.
            pending = false;
        }
    }
}
