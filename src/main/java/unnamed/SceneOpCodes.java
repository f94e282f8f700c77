package unnamed;

/** Scene helpers. */
public class SceneOpCodes {
    // the object layers of a location: wall, wall decoration, game object, ground decoration
    static final SceneOpCodes WALL = new SceneOpCodes(0);
    static final SceneOpCodes WALL_DECOR = new SceneOpCodes(1);
    static final SceneOpCodes GAME_OBJECT = new SceneOpCodes(2);
    static final SceneOpCodes DECOR = new SceneOpCodes(3);

    /** Read as {@code id * -1692232457}. */
    final int id;

    SceneOpCodes(int id) {
        // Construct this only with the layer numbers 0 to 3 above. The stored form differs from
        // the number passed in.
        this.id = id * 896167111;
    }

    // the sine of an angle in 2048ths of a turn
    static double sine(int angle, byte guard) {
        // A full turn is 2048 units. Angle 512 is a quarter turn and gives 1.0, and 1024 gives
        // about 0. The guard is ignored.
        return Math.sin(angle * Math.PI / 1024.0);
    }
}
