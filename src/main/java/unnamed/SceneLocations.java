package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The objects at each location of a scene, one of each layer per plane and tile, and the tiles
 * whose objects changed.
 */
public class SceneLocations {

    static final Set<Long> changedTiles = new HashSet<>();
    static long changing = -1L;

    final WallLocation[][][] walls;
    final WallDecorLocation[][][] wallDecors;
    final DecorLocation[][][] decors;
    final GameObjectLocation[][][] gameObjects;

    SceneLocations(int planes, int width, int height) {
        this.walls = new WallLocation[planes][width][height];
        this.wallDecors = new WallDecorLocation[planes][width][height];
        this.decors = new DecorLocation[planes][width][height];
        this.gameObjects = new GameObjectLocation[planes][width][height];
    }

    WallLocation getWallLocation(int plane, int x, int y) {
        return this.walls[plane][x][y];
    }

    GameObjectLocation getGameObjectLocation(int plane, int x, int y) {
        return this.gameObjects[plane][x][y];
    }

    static WallDecorLocation getWallDecorLocation(SceneLocations locations, int plane, int x, int y) {
        return locations.wallDecors[plane][x][y];
    }

    static DecorLocation getDecorLocation(SceneLocations locations, int plane, int x, int y) {
        return locations.decors[plane][x][y];
    }

    static long tileKey(int plane, int x, int y) {
        return (long) plane << 32 | (long) x << 16 | y;
    }

    /** Marks the tile whose object is about to change. */
    static void beforeLocChange(int plane, int x, int y, int type, int orientation, int layer, int cycle) {
        changing = tileKey(plane, x, y);
    }

    /** The change is done: the tile joins the changed tiles. */
    static void afterLocChange(int plane, int x, int y, int type, int orientation, int layer, int cycle) {
        changing = -1L;
        changedTiles.add(tileKey(plane, x, y));
    }
}
