package unnamed;

/** The draw layer a world view is given, by id; DEFAULT for views with none set. */
public final class Layer {
    /**
     * Compared by identity, because Layer has no equals of its own.
     */
    public static final Layer DEFAULT = new Layer();
}
