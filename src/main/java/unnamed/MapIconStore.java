package unnamed;

public class MapIconStore {
    /** Keeps an area's render for (x, y) at this zoom in MapRegion's sprite cache. */
    static void store(MapIcon sprite, int x, int y, int zoom, int guard) {
        // The guard argument is not used. Only the sprite, position and zoom are passed on.
        MapRegion.cacheSprite(sprite, x, y, zoom);
    }
}
