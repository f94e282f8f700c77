package unnamed;

/**
 * The objects of a world view's scene, per level and tile: a wall, a wall decoration, a game object
 * and a floor decoration in each. Each object keeps its tag and its kind/rotation flags.
 */
public class SceneGraph {
    final WallObject[][][] walls;
    final WallDecoration[][][] wallDecorations;
    final SceneObject[][][] gameObjects;
    final SceneObject[][][] floorDecorations;

    SceneGraph(int levels, int width, int height) {
        walls = new WallObject[levels][width][height];
        wallDecorations = new WallDecoration[levels][width][height];
        gameObjects = new SceneObject[levels][width][height];
        floorDecorations = new SceneObject[levels][width][height];
    }

    static long tagOf(SceneObject object) {
        // An empty tile gives tag 0, so 0 means no object.
        return object == null ? 0L : object.tag;
    }

    long wallTag(int level, int x, int y) {
        return tagOf(walls[level][x][y]);
    }

    static long wallDecorationTag(SceneGraph graph, int level, int x, int y) {
        return tagOf(graph.wallDecorations[level][x][y]);
    }

    long objectTag(int level, int x, int y) {
        return tagOf(gameObjects[level][x][y]);
    }

    long floorDecorationTag(int level, int x, int y) {
        return tagOf(floorDecorations[level][x][y]);
    }

    /** Kind and rotation flags of the object on the tile that has this tag, or -1. */
    static int objectFlags(SceneGraph graph, int level, int x, int y, long tag) {
        // Searched in this order: wall, wall decoration, game object, floor decoration. The first
        // matching tag wins.
        for (SceneObject object : new SceneObject[] {graph.walls[level][x][y], graph.wallDecorations[level][x][y], graph.gameObjects[level][x][y], graph.floorDecorations[level][x][y]}) {
            if (object != null && object.tag == tag) {
                return object.flags;
            }
        }
        return -1;
    }

    WallObject getWall(int level, int x, int y) {
        return walls[level][x][y];
    }

    static WallDecoration getWallDecoration(SceneGraph graph, int level, int x, int y) {
        return graph.wallDecorations[level][x][y];
    }

    static SceneObject getGameObject(SceneGraph graph, int level, int x, int y) {
        return graph.gameObjects[level][x][y];
    }

    SceneObject getFloorDecoration(int level, int x, int y) {
        return floorDecorations[level][x][y];
    }

    void removeWall(int level, int x, int y) {
        walls[level][x][y] = null;
    }

    void removeWallDecoration(int level, int x, int y) {
        wallDecorations[level][x][y] = null;
    }

    void removeGameObject(int level, int x, int y) {
        gameObjects[level][x][y] = null;
    }

    void removeFloorDecoration(int level, int x, int y) {
        floorDecorations[level][x][y] = null;
    }

    /**
     * Adds a game object at fine coordinates x, y (128 to a tile) of a level; height, size and
     * angle place it within the tile.
     */
    boolean addObject(int level, int x, int y, int height, int size, Renderable renderable, int angle, long tag, boolean interactable) {
        SceneObject object = new SceneObject();
        object.renderable = renderable;
        object.tag = tag;
        // The low bits hold type 10, and bits 6 and 7 hold the quarter turn. For example, angle
        // 1024: 1024 >> 9 = 2, 2 << 6 = 128, so flags = 138.
        object.flags = 10 | (angle >> 9 & 3) << 6;
        // x and y are fine units, 128 to a tile, so x = 640 means tile 5. Any object already on
        // the tile is replaced.
        gameObjects[level][x >> 7][y >> 7] = object;
        return true;
    }

    // the tile's four by four pixels on the minimap, drawn by the renderer
    void drawTile(int[] pixels, int offset, int width, int level, int x, int y) {
        Renderer.drawMinimapTile(pixels, offset, width, level, x, y);
    }
}
