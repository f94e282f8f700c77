package unnamed;

/** Told when a text editor's text or selection changes. */
public interface ChangeListener {
    /**
     * Called once for each change to the text or the selection.
     */
    void onChange(int guard);
}
