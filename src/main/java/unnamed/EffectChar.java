package unnamed;

/** Places objects into a world view's scene. */
public final class EffectChar {
    /** Clears the layer (0 wall, 1 wall decoration, 2 game object, 3 floor decoration) on the tile, then places object id there unless id is -1, with collision following. */
    static void spawnObject(WorldView view, int plane, int layer, int x, int y, int id, int orientation, int type, int tag, int guard) {
        // the replacement TextRun.placeTileObjects makes, which also moves the tile's collision
        TextRun.placeTileObjects(view, plane, layer, x, y, id, orientation, type, tag, 0);
    }
}
