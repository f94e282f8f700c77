// Stand-in for the renderer's 2D drawing: fills, lines, circles and sprite copies drawn plainly
// into the current target's pixels (a MapIcon after its prepare()).
package unnamed;

/** Draws into the current target pixels (0xRRGGBB, row by row) within a clip rectangle. */
final class Rasterizer {
    // target and clip, reset and rectangle fill
    static int[] pixels;
    static int width;
    static int height;
    static int clipLeft;
    static int clipTop;
    static int clipRight;
    static int clipBottom;

    /** Clips to the whole target again. */
    static void reset() {
        clipLeft = 0;
        clipTop = 0;
        clipRight = width;
        clipBottom = height;
    }

    static void fillRect(int x, int y, int w, int h, int color) {
        int left = Math.max(x, clipLeft);
        int top = Math.max(y, clipTop);
        int right = Math.min(x + w, clipRight);
        int bottom = Math.min(y + h, clipBottom);
        for (int row = top; row < bottom; row++) {
            for (int col = left; col < right; col++) {
                pixels[row * width + col] = color;
            }
        }
    }

    // the target, lines, circles and sprite copies
    static void setTarget(int[] targetPixels, int targetWidth, int targetHeight) {
        pixels = targetPixels;
        width = targetWidth;
        height = targetHeight;
        reset();
    }

    static void drawHLine(int x, int y, int length, int color) {
        fillRect(x, y, length, 1, color);
    }

    static void drawVLine(int x, int y, int length, int color) {
        fillRect(x, y, 1, length, color);
    }

    /** A filled circle, blended over the target with alpha out of 256. */
    static void drawCircle(int x, int y, int radius, int color, int alpha) {
        for (int row = Math.max(y - radius, clipTop); row <= Math.min(y + radius, clipBottom - 1); row++) {
            for (int col = Math.max(x - radius, clipLeft); col <= Math.min(x + radius, clipRight - 1); col++) {
                if ((col - x) * (col - x) + (row - y) * (row - y) <= radius * radius) {
                    int under = pixels[row * width + col];
                    int rb = ((color & 0xff00ff) * alpha + (under & 0xff00ff) * (256 - alpha)) >> 8 & 0xff00ff;
                    int g = ((color & 0xff00) * alpha + (under & 0xff00) * (256 - alpha)) >> 8 & 0xff00;
                    pixels[row * width + col] = rb | g;
                }
            }
        }
    }

    /** Copies a w by h sprite scaled to drawWidth by drawHeight at (x, y); skipClear leaves out 0. */
    static void copy(int[] source, int w, int h, int x, int y, int drawWidth, int drawHeight, boolean skipClear) {
        for (int row = Math.max(y, clipTop); row < Math.min(y + drawHeight, clipBottom); row++) {
            for (int col = Math.max(x, clipLeft); col < Math.min(x + drawWidth, clipRight); col++) {
                int pixel = source[(row - y) * h / drawHeight * w + (col - x) * w / drawWidth];
                if (pixel != 0 || !skipClear) {
                    pixels[row * width + col] = pixel;
                }
            }
        }
    }
}
