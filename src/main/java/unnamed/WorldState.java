package unnamed;

final class WorldState {
    /** The top-level world view, id -1. */
    static final MapView topLevel = client.worldViews.topLevelView;
}
