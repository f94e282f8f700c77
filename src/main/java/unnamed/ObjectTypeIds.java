/*
 * Named object type ids as shared constant instances, each holding its id in scaled form; code
 * compares a plain type id against them by reading the id back, as ObjectTypeIdsHelper.isWall
 * does.
 */
package unnamed;

/** Object types: the type ids of the cache's object data (see README). */
public class ObjectTypeIds {
    /**
     * Ids 0 to 3 are the four wall constants that isWall tests.
     */
    static final ObjectTypeIds WALL_STRAIGHT = new ObjectTypeIds(0);

    static final ObjectTypeIds WALL_CORNER = new ObjectTypeIds(1);

    static final ObjectTypeIds WALL_L_SHAPED = new ObjectTypeIds(2);

    static final ObjectTypeIds WALL_DIAGONAL = new ObjectTypeIds(3);

    static final ObjectTypeIds FLOOR_DECORATION = new ObjectTypeIds(22);

    // the types ScriptEventImpl.handleWidgetAction tells apart
    static final ObjectTypeIds WALL_PAIR = WALL_L_SHAPED;

    static final ObjectTypeIds DECOR_STRAIGHT = new ObjectTypeIds(4);

    static final ObjectTypeIds DECOR_STRAIGHT_OFFSET = new ObjectTypeIds(5);

    static final ObjectTypeIds DECOR_DIAGONAL = new ObjectTypeIds(6);

    static final ObjectTypeIds DECOR_DIAGONAL_OFFSET = new ObjectTypeIds(7);

    static final ObjectTypeIds DECOR_DIAGONAL_PAIR = new ObjectTypeIds(8);

    /**
     * The same instance as FLOOR_DECORATION, so both read as 22.
     */
    static final ObjectTypeIds GROUND_DECOR = FLOOR_DECORATION;

    /**
     * A separate instance with id 23, distinct from GROUND_DECOR.
     */
    static final ObjectTypeIds GROUND_DECOR_ALIAS = new ObjectTypeIds(23);

    /** Read as {@code id * 1210136731}. */
    final int id;

    ObjectTypeIds(int id) {
        this.id = id * -1772098157;
    }
}
