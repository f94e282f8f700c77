package unnamed;

/** An image as pixels (0xRRGGBB), row by row. */
public class Sprite {
    final int width;
    final int height;
    final int[] pixels;
    int version;

    Sprite(int width, int height) {
        this.width = width;
        this.height = height;
        // Holds width * height pixels; row y starts at index y * width.
        this.pixels = new int[width * height];
    }

    /** Marks the pixels as changed, so the next draw uses them. */
    void commit() {
        this.version++;
    }
}
