package unnamed;

/**
 * An image held by a static slot (PacketType.cache, RsaKeys.chunks).
 */
public class Bitmap {

    // an indexed image cropped to its drawn part, at offsetX, offsetY of its full size (PlayerSync.expandBitmap)
    int width;
    int height;
    int fullWidth;
    int fullHeight;
    int offsetX;
    int offsetY;
    byte[] pixels;

    /** Back to an empty image of its full size. */
    void reset() {
        // One byte a pixel, all zero: a 4 by 3 image gets 12 bytes.
        this.pixels = new byte[this.fullWidth * this.fullHeight];
        this.width = this.fullWidth;
        this.height = this.fullHeight;
        // The image covers its full size again, so it has no offset.
        this.offsetX = 0;
        this.offsetY = 0;
    }
}
