package unnamed;

/** The scale the world map is drawn at. */
public class MapScale {
    /**
     * Starts at 0.0 until set is called.
     */
    static double scale;

    static double get() {
        return scale;
    }

    static void set(double value) {
        scale = value;
    }
}
