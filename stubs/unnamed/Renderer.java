/* Stand-in for the renderer's drawing: tiles are not drawn. */
package unnamed;

final class Renderer {

    static void drawTile(int style, int x, int y, int level, int type0, int shade, byte guard) {
    }

    // a scene tile's four by four pixels on the minimap (SceneGraph.drawTile); there is no tile art
    static void drawMinimapTile(int[] pixels, int offset, int width, int level, int x, int y) {
    }
}
