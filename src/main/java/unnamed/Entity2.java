package unnamed;

/** Something with a mode (stored scaled: the mode is {@code mode * 1508613609}) that reacts when it changes. */
public abstract class Entity2 {
    int mode;

    /**
     * Subclasses read the new mode through the scale.
     */
    abstract void onModeChanged(byte guard);
}
