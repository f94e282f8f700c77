/*
 * Defines three shared instances, SECONDARY, DEFAULT and TERTIARY, with ids 0, 1 and 2, passed up
 * to ElementType.
 */
package unnamed;

public class MapElementType extends ElementType {
    static final MapElementType SECONDARY = new MapElementType(0);

    static final MapElementType DEFAULT = new MapElementType(1);

    static final MapElementType TERTIARY = new MapElementType(2);

    MapElementType(int id) {
        super(id);
    }
}
