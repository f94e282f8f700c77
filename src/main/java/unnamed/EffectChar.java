package unnamed;

/** Places objects into a world view's scene. */
public final class EffectChar {
    /** Clears the layer (0 wall, 1 wall decoration, 2 game object, 3 floor decoration) on the tile, then places object id there unless id is -1. */
    static void spawnObject(WorldView view, int plane, int layer, int x, int y, int id, int orientation, int type, int tag, int guard) {
        SceneGraph scene = view.scene;
        view.removeSounds(plane, x, y); // IN: the ambient sounds of the object that goes stop
        if (layer == 0) {
            scene.walls[plane][x][y] = null;
        } else if (layer == 1) {
            scene.wallDecorations[plane][x][y] = null;
        } else if (layer == 2) {
            scene.gameObjects[plane][x][y] = null;
        } else {
            scene.floorDecorations[plane][x][y] = null;
        }
        if (id >= 0) {
            WallObject.addObject(view, plane, plane, x, y, id, orientation, type, tag, view.collisionMaps == null ? null : view.collisionMaps[plane], null, null, (byte) 0);
        }
    }
}
