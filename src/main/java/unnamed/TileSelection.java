package unnamed;

/** Whether the tile a "walk here" click picked is still to be walked to (client.walkSelected). */
public class TileSelection {
    /**
     * False when no walk is pending.
     */
    boolean enabled;

    void clear() {
        this.enabled = false;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
