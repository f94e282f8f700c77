package unnamed;

/** The minimap's drawing area; width and height are stored scaled. */
public class MapArea {
    /** Read * -590392079. */
    int width;
    /** Read * -170473585. */
    int height;

    MapArea(int width, int height) {
        this.width = width * -1811866607;
        this.height = height * -282822801;
    }
}
