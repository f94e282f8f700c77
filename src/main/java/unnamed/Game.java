package unnamed;

import java.awt.Canvas;

/** The game's drawing surface. */
final class Game {
    static Canvas canvas;

    // the world map that the world-map script opcodes drive
    static final WorldMap worldMap = new WorldMap();

    /**
     * Always returns the one shared instance. The guard is not read.
     */
    static WorldMap getWorldMap(int guard) {
        return worldMap;
    }
}
