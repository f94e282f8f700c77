/* Stand-in for the renderer's drawing: the minimap's clip shape, passed on to MapMarkers.draw. */
package unnamed;

public class MapMask {
}
