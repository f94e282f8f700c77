package unnamed;

/**
 * A model's bounding box: centre x, y, z and half sizes, all stored scaled.
 */
public class Extent {

    /**
     * All six fields are stored scaled; unscale them before using the box.
     */
    int x;
    int y;
    int z;
    int halfX;
    int halfY;
    int halfZ;
}
