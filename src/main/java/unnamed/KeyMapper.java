package unnamed;

/**
 * Paints a tile whose overlay covers part of it. Shape 1 covers the half below the diagonal,
 * 2 a corner quarter, 3 and up three quarters; rotation turns that by quarter turns. A colour of
 * 0 is left out.
 */
public class KeyMapper {
    void drawQuad(int x, int y, int under, int over, int width, int height, int shape, int rotation, int guard) {
        // This is the limit on a + b. For width 8 it is 8 for shape 1, 4 for shape 2, and 12 for
        // three quarters.
        int limit = shape == 2 ? width / 2 : shape >= 3 ? 3 * width / 2 : width;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int a = col;
                // b counts rows up from the bottom, so a + b grows toward the top-right.
                int b = height - 1 - row;
                for (int turn = 0; turn < (rotation & 3); turn++) {
                    // Each pass turns the cell's coordinates a quarter turn.
                    int t = a;
                    a = height - 1 - b;
                    b = t;
                }
                // Shape 0 paints the whole tile in the over colour.
                int color = shape == 0 || a + b < limit ? over : under;
                if (color != 0) {
                    Rasterizer.fillRect(x + col, y + row, 1, 1, color);
                }
            }
        }
    }
}
