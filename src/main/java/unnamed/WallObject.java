package unnamed;

/** A wall on one scene tile, drawn with up to two models (one per side of a corner). */
public class WallObject extends SceneObject {
    Renderable renderable1;
    Renderable renderable2;

    /**
     * Places object id on the tile as its kind asks (0-3 wall, 4-8 wall decoration, 9-21 game
     * object, 22 floor decoration), at renderLevel in the scene, and adds its collision at level.
     */
    static void addObject(WorldView view, int level, int renderLevel, int x, int y, int id, int rotation, int kind, int data, CollisionMap collision, Renderable renderable1, Renderable renderable2, byte guard) {
        ObjectDefinition definition = ObjectDefinitionLoader.load(id, 475079043);
        view.addSound(level, x, y, rotation, definition); // its ambient sound starts
        // Tag type by kind: 0 wall, 1 wall decoration, 2 game object, 3 floor decoration. view.id
        // is stored scaled.
        long tag = Hasher.computeTag(level, x, y, kind >= 9 && kind <= 21 ? 2 : kind < 4 ? 0 : kind == 22 ? 3 : 1, false, id, view.id * 1556374901, (byte) 82);
        // Kinds 9 to 22 all become plain SceneObjects; kind 22 is told apart below by kind, not by
        // class.
        SceneObject object = kind < 4 ? new WallObject() : kind <= 8 ? new WallDecoration() : new SceneObject();
        object.tag = tag;
        // Kind in the low six bits, rotation above them; e.g. kind 10, rotation 3 gives 202.
        object.flags = kind | rotation << 6;
        object.renderable = renderable1;
        SceneGraph scene = view.scene;
        if (object instanceof WallObject) {
            ((WallObject) object).renderable1 = renderable1;
            ((WallObject) object).renderable2 = renderable2;
            // renderLevel picks the scene layer; it may differ from the collision level.
            scene.walls[renderLevel][x][y] = (WallObject) object;
        } else if (object instanceof WallDecoration) {
            ((WallDecoration) object).renderable1 = renderable1;
            ((WallDecoration) object).renderable2 = renderable2;
            scene.wallDecorations[renderLevel][x][y] = (WallDecoration) object;
        } else if (kind == 22) {
            scene.floorDecorations[renderLevel][x][y] = object;
        } else {
            scene.gameObjects[renderLevel][x][y] = object;
        }
        // A missing definition or clip type 0 places the object without any collision.
        if (definition == null || definition.clipType * 2058695473 == 0) {
            return;
        }
        if (kind < 4) {
            Collision.setWall(collision, x, y, kind, rotation, definition.solid, true);
        } else if (kind >= 9 && kind <= 21) {
            collision.setObject(x, y, definition.sizeX * -1969198077, definition.sizeY * -729016067, rotation, definition.solid, true);
        } else if (kind == 22 && definition.clipType * 2058695473 == 1) {
            collision.flags[x][y] |= CollisionMap.FLOOR_DECORATION;
        }
    }
}
