/* Stand-in for the renderer's drawing: a minimap marker is not drawn. */
package unnamed;

public class MapMarkers {
    static void draw(int x, int y, int deltaX, int deltaY, int angle, MapMask mask, MapArea area, int guard) {
    }
}
