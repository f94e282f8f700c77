package unnamed;

/** Whether a world view is drawn, by id; DEFAULT (shown) for views with none set. */
public final class ViewState {
    public static final ViewState DEFAULT = new ViewState(true);

    final boolean visible;

    ViewState(boolean visible) {
        this.visible = visible;
    }
}
