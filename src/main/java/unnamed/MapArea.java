package unnamed;

/** The minimap's drawing area; width and height are stored scaled. */
public class MapArea {
    /** Read * -590392079. */
    int width;
    /** Read * -170473585. */
    int height;
}
