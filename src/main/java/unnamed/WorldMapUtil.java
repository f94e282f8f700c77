/*
 * Reads and resets the WorldMap state that scripts query. Visibility is kept as sets of hidden
 * ids, so an id counts as visible until it is added, and clearing the sets restores everything.
 */
package unnamed;

/** World-map queries and resets that scripts use. */
public class WorldMapUtil {
    static int getViewX(WorldMap map, int guard) {
        return map.centerX;
    }

    static int getViewY(WorldMap map, int guard) {
        return map.centerY;
    }

    static int getZoom(WorldMap map, int guard) {
        return map.zoom;
    }

    static void clearMarkerCategory(WorldMap map, int guard) {
        // -1 is the value WorldMap starts markerCategory with.
        map.markerCategory = -1;
    }

    /** Shows every element and category again. */
    static void showAll(WorldMap map, int guard) {
        map.elementsVisible = true;
        map.hiddenElements.clear();
        map.hiddenCategories.clear();
    }

    static void setElementVisible(WorldMap map, int id, boolean visible, int guard) {
        if (visible) {
            map.hiddenElements.remove(id);
        } else {
            map.hiddenElements.add(id);
        }
    }

    static boolean areElementsVisible(WorldMap map, int guard) {
        return map.elementsVisible;
    }

    static boolean isElementVisible(WorldMap map, int id, int guard) {
        // True for any id never hidden, even one no loaded element has.
        return !map.hiddenElements.contains(id);
    }
}
