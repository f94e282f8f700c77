package unnamed;

public class ObjectTypeGroups {
    /** Types 10 and 11 are scenery, straight and diagonal. */
    static boolean isSceneryType(int type, int guard) {
        // Only types 10 and 11 count; wall types 0 to 3 and floor decoration type 22 do not.
        return type == 10 || type == 11;
    }
}
