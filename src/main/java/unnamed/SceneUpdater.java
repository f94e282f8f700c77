package unnamed;

final class SceneUpdater {
    /**
     * A tile's queued objects changed. Drawing the scene is the renderer's (a stand-in), so there
     * is no scene state here to rebuild.
     */
    static void updateTile(WorldView view, int plane, int x, int y, int guard) {
    }

    static void refreshTile(int plane, int x, int y, int guard) {
    }
}
