/*
 * Checks a plain type id against the four wall constants, each read back from its scaled id.
 */
package unnamed;

public class ObjectTypeIdsHelper {
    static boolean isWall(int type, byte guard) {
        return type == ObjectTypeIds.WALL_STRAIGHT.id * 1210136731 || type == ObjectTypeIds.WALL_CORNER.id * 1210136731
                || type == ObjectTypeIds.WALL_L_SHAPED.id * 1210136731 || type == ObjectTypeIds.WALL_DIAGONAL.id * 1210136731;
    }
}
