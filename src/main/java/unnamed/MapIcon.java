package unnamed;

/** A sprite: width by height pixels, 0xAARRGGBB, row by row; 0 is clear. */
public class MapIcon implements net.runelite.api.SpritePixels {
    public final int[] pixels;

    public final int width;

    public final int height;

    MapIcon(int width, int height) {
        this.width = width;
        this.height = height;
        // Holds width * height ints, row by row. Pixel (x, y) is at y * width + x.
        this.pixels = new int[width * height];
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int[] getPixels() {
        // Returns the live array, not a copy, so writes change the sprite.
        return this.pixels;
    }

    /** Makes this sprite the target that the Rasterizer draws into. */
    void prepare() {
        // Later Rasterizer drawing writes into these pixels until another target is set.
        Rasterizer.setTarget(this.pixels, this.width, this.height);
    }

    /** Draws at (x, y), leaving out clear pixels. */
    void drawAt(int x, int y) {
        Rasterizer.copy(this.pixels, this.width, this.height, x, y, this.width, this.height, true);
    }

    /** Draws at (x, y), every pixel. */
    void drawPlain(int x, int y) {
        Rasterizer.copy(this.pixels, this.width, this.height, x, y, this.width, this.height, false);
    }

    void drawScaled(int x, int y, int w, int h) {
        // Draws at (x, y) scaled to w by h, leaving out clear pixels.
        Rasterizer.copy(this.pixels, this.width, this.height, x, y, w, h, true);
    }

    static void drawScaled(MapIcon sprite, int x, int y, int w, int h) {
        sprite.drawScaled(x, y, w, h);
    }
}
