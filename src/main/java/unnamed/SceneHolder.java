package unnamed;

/** The scene the minimap is drawn from: the top-level world view (its plane, tile flags and objects). */
final class SceneHolder {
    static WorldView current = client.worldViews.topLevelView;
}
