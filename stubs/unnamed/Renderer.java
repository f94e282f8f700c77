/* Stand-in for the renderer's drawing: tiles are not drawn. */
package unnamed;

final class Renderer {

    static void drawTile(int style, int x, int y, int level, int type0, int shade, byte guard) {
    }
}
