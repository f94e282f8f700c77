package unnamed;

/**
 * An icon on the world map: a map element at a world position (coord), taken from a position of
 * its source (secondaryCoord), placed on screen by the last layout.
 */
public abstract class Entity {
    final Coord coord;

    final Coord secondaryCoord;

    /** Read as {@code screenX * -872342089}. */
    int screenX;

    /** Read as {@code screenY * -2052068051}. */
    int screenY;

    Entity(Coord origin, Coord position) {
        this.secondaryCoord = origin;
        this.coord = position;
    }

    abstract LabelMetrics getLabel(int guard);

    /** The id of the map element shown, -1 for none. */
    abstract int getDefinitionId(int guard);

    boolean isVisible(int guard) {
        int id = this.getDefinitionId(guard);
        // A negative id means no element, so it is never visible and no lookup is made.
        return id >= 0 && MapElementDefinition.lookup(id).visible;
    }

    /** True when (x, y) lies on the icon's sprite or its label as last laid out. */
    boolean containsPoint(int x, int y, int guard) {
        int atX = this.screenX * -872342089;
        int atY = this.screenY * -2052068051;
        MapElementDefinition element = MapElementDefinition.lookup(this.getDefinitionId(guard));
        MapIcon sprite = element.resolveIcon(false, guard);
        if (sprite != null) {
            // Element type 0 puts the left edge at the point, 1 centres on it, 2 puts the right
            // edge there. Width 16 with type 1 starts at atX - 8.
            int left = atX - sprite.width * element.elementType.getId() / 2;
            // Icon type 0 centres vertically, 1 hangs below the point, 2 sits above it. Any other
            // id throws.
            int top = atY - new int[] {sprite.height / 2, 0, sprite.height}[element.iconType.getId()];
            if (x >= left && x < left + sprite.width && y >= top && y < top + sprite.height) {
                return true;
            }
        }
        LabelMetrics label = this.getLabel(guard);
        if (label == null) {
            return false;
        }
        int labelWidth = label.width * -951665473;
        int left = atX - labelWidth / 2;
        // The label is centred horizontally and hangs below the point, with the sprite hit tested
        // first.
        return x >= left && x < left + labelWidth && y >= atY && y < atY + label.height * 30964813;
    }
}
