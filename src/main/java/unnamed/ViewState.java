package unnamed;

/** How a world view is shown, by id; DEFAULT for views with none set. */
public final class ViewState {
    /**
     * The single shared instance; it has no equals of its own, so only identity matches it.
     */
    public static final ViewState DEFAULT = new ViewState();
}
