/* Stand-in for the renderer's drawing: the minimap's edge arrow sprite, a blank placeholder. */
package unnamed;

public class MapSprites {
    static final MapSprites arrow = new MapSprites();

    void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, double angle, int zoom) {
    }
}
