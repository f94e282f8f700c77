package unnamed;

/**
 * The objects at each location of a view's scene, one of each layer per plane and tile, as the
 * scene holds them; a location keeps the changes made to its object until the scene's object is
 * replaced.
 */
public class SceneLocations {

    /**
     * The scene whose arrays these follow. Every array here is indexed [plane][x][y], the same as
     * the scene's arrays.
     */
    final SceneGraph scene;
    final WallLocation[][][] walls;
    final WallDecorLocation[][][] wallDecors;
    final DecorLocation[][][] decors;
    final GameObjectLocation[][][] gameObjects;

    /**
     * All four arrays take the scene's dimensions, so any plane, x and y valid in the scene is
     * valid here.
     */
    SceneLocations(SceneGraph scene, int planes, int width, int height) {
        this.scene = scene;
        this.walls = new WallLocation[planes][width][height];
        this.wallDecors = new WallDecorLocation[planes][width][height];
        this.decors = new DecorLocation[planes][width][height];
        this.gameObjects = new GameObjectLocation[planes][width][height];
    }

    /**
     * Returns the wall location of a tile, or null when the scene has no wall there. A kept
     * location is reused only while its read-back tag equals the wall's tag. A different tag means
     * a new object, so a fresh location with no kept changes replaces the old one. The result is
     * always written back, so a removed wall also clears its slot.
     */
    WallLocation getWallLocation(int plane, int x, int y) {
        WallObject object = this.scene.walls[plane][x][y];
        WallLocation location = this.walls[plane][x][y];
        if (object == null) {
            location = null;
        } else if (location == null || location.tag * 5837733256398399769L != object.tag) {
            location = new WallLocation();
            location.tag = object.tag * -7887741670906469591L;
        }
        return this.walls[plane][x][y] = location;
    }

    /**
     * Follows the same rule as getWallLocation, applied to the game object layer.
     */
    GameObjectLocation getGameObjectLocation(int plane, int x, int y) {
        SceneObject object = this.scene.gameObjects[plane][x][y];
        GameObjectLocation location = this.gameObjects[plane][x][y];
        if (object == null) {
            location = null;
        } else if (location == null || location.tag * -2818385522615033631L != object.tag) {
            location = new GameObjectLocation();
            location.tag = object.tag * -5405117407479995615L;
        }
        return this.gameObjects[plane][x][y] = location;
    }

    /**
     * Follows the same rule as getWallLocation, applied to the wall decoration layer.
     */
    static WallDecorLocation getWallDecorLocation(SceneLocations locations, int plane, int x, int y) {
        WallDecoration object = locations.scene.wallDecorations[plane][x][y];
        WallDecorLocation location = locations.wallDecors[plane][x][y];
        if (object == null) {
            location = null;
        } else if (location == null || location.tag * 2925549189169274633L != object.tag) {
            location = new WallDecorLocation();
            location.tag = object.tag * 8101336612097318713L;
        }
        return locations.wallDecors[plane][x][y] = location;
    }

    /**
     * Follows the same rule as getWallLocation, applied to the floor decoration layer.
     */
    static DecorLocation getDecorLocation(SceneLocations locations, int plane, int x, int y) {
        SceneObject object = locations.scene.floorDecorations[plane][x][y];
        DecorLocation location = locations.decors[plane][x][y];
        if (object == null) {
            location = null;
        } else if (location == null || location.tag * 896773410149771737L != object.tag) {
            location = new DecorLocation();
            location.tag = object.tag * -4044544486253279639L;
        }
        return locations.decors[plane][x][y] = location;
    }

    /** Hook before a change of the tile's object is recorded; the client keeps nothing. */
    static void beforeLocChange(int plane, int x, int y, int type, int orientation, int layer, int cycle) {
    }

    /** Hook after a change of the tile's object is recorded; the client keeps nothing. */
    static void afterLocChange(int plane, int x, int y, int type, int orientation, int layer, int cycle) {
    }
}
