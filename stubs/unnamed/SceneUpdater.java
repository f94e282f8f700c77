/*
 * Stand-in for the renderer's scene: when a tile's queued objects change, the renderer rebuilds
 * what it draws on that tile. The scene is not drawn here, so there is nothing to rebuild.
 */
package unnamed;

final class SceneUpdater {
    static void updateTile(WorldView view, int plane, int x, int y, int guard) {
    }

    static void refreshTile(int plane, int x, int y, int guard) {
    }
}
