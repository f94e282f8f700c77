package unnamed;

final class RenderConstants {

    static int baseX;

    static final int TILE_FILL = 0;

    /** The view whose scene locations object changes go to. */
    static WorldView currentScene;
}
