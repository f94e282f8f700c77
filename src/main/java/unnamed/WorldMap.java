package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The world map's state that scripts drive: its areas and the open one, the centre tile and zoom,
 * the flag marker, and which elements, element categories and labels show. Its icons (elements)
 * come from the loaded map regions.
 */
public class WorldMap {
    final List<WorldMapArea> areas = new ArrayList<>();
    final List<Entity> elements = new ArrayList<>();
    WorldMapArea openArea;
    int plane;
    int centerX;
    int centerY;
    int zoom = 100;
    int width;
    int height;
    Coord marker;
    int markerCategory = -1;
    boolean elementsVisible = true;
    boolean labelsVisible = true;
    final Set<Integer> hiddenElements = new HashSet<>();
    final Set<Integer> hiddenCategories = new HashSet<>();
    int elementCursor;

    WorldMapArea getLocation(int id, byte guard) {
        for (WorldMapArea area : areas) {
            if (area.id == id) {
                return area;
            }
        }
        return null;
    }

    WorldMapArea findLocationAt(int plane, int x, int y, int guard) {
        for (WorldMapArea area : areas) {
            if (area.contains(plane, x, y, (byte) 0)) {
                return area;
            }
        }
        return null;
    }

    WorldMapArea getCurrentLocation(int guard) {
        return openArea;
    }

    /** Opens the area holding the tile (when jump is set even if another area is open) and centres on it. */
    void moveTo(int plane, int x, int y, boolean jump, int guard) {
        WorldMapArea area = findLocationAt(plane, x, y, guard);
        if (area != null && (jump || openArea == null)) {
            openArea = area;
        }
        centerAtPlane(plane, x, y, (byte) 0);
    }

    /** Opens the area and centres on its origin. */
    void openLocation(int id, byte guard) {
        WorldMapArea area = getLocation(id, guard);
        if (area != null) {
            openArea = area;
            centerAtPlane(area.origin.plane * 1202911147, area.origin.x * -57120625, area.origin.y * 993901363, guard);
        }
    }

    int getOpenLocationId(byte guard) {
        return openArea == null ? -1 : openArea.id;
    }

    boolean isEnabled(byte guard) {
        return openArea != null;
    }

    void setZoom(int zoom, byte guard) {
        this.zoom = zoom;
    }

    void centerAt(int x, int y, int guard) {
        centerAtPlane(plane, x, y, (byte) 0);
    }

    void jumpAt(int x, int y, byte guard) {
        centerAtPlane(plane, x, y, guard);
    }

    void centerAtPlane(int plane, int x, int y, byte guard) {
        this.plane = plane;
        centerX = x;
        centerY = y;
    }

    void jumpAtPlane(int plane, int x, int y, int guard) {
        centerAtPlane(plane, x, y, (byte) 0);
    }

    Coord getCenter(int guard) {
        return openArea == null ? null : new Coord(plane, centerX, centerY);
    }

    int getWidth(short guard) {
        return width;
    }

    int getHeight(byte guard) {
        return height;
    }

    void setMarker(int packed, int guard) {
        marker = new Coord(packed);
    }

    void clearMarker(int guard) {
        marker = null;
    }

    void setMarkerCategory(int category, int guard) {
        markerCategory = category;
    }

    void setElementsVisible(boolean visible, byte guard) {
        elementsVisible = visible;
    }

    void toggleElement(int id, int guard) {
        if (!hiddenElements.remove(id)) {
            hiddenElements.add(id);
        }
    }

    void toggleCategory(int category, int guard) {
        if (!hiddenCategories.remove(category)) {
            hiddenCategories.add(category);
        }
    }

    void setLabelsVisible(boolean visible, int guard) {
        labelsVisible = visible;
    }

    void setCategoryVisible(int category, boolean visible, int guard) {
        if (visible) {
            hiddenCategories.remove(category);
        } else {
            hiddenCategories.add(category);
        }
    }

    boolean isCategoryVisible(int category, byte guard) {
        return !hiddenCategories.contains(category);
    }

    /** The tile of the element with this id nearest to from, or null. */
    Coord findElement(int id, Coord from, int guard) {
        Coord nearest = null;
        long best = Long.MAX_VALUE;
        for (Entity element : elements) {
            if (element.getDefinitionId(guard) != id || element.coord.plane != from.plane) {
                continue;
            }
            long dx = element.coord.x * -57120625 - from.x * -57120625;
            long dy = element.coord.y * 993901363 - from.y * 993901363;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = element.coord;
            }
        }
        return nearest;
    }

    Entity firstElement(int guard) {
        elementCursor = 0;
        return nextElement(guard);
    }

    Entity nextElement(int guard) {
        return elementCursor < elements.size() ? elements.get(elementCursor++) : null;
    }
}
