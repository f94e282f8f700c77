package unnamed;

/** The minimap as last composed; invalidated when its sprite or icons change. */
public class MinimapCache {
    static final MinimapCache instance = new MinimapCache();

    /**
     * Starts false, the same state invalidate leaves.
     */
    boolean valid;

    void invalidate(int guard) {
        this.valid = false;
    }
}
