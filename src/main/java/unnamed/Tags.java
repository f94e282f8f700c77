package unnamed;

final class Tags {
    /** The object id held in a scene object's tag: bits 17 to 48. */
    static int objectId(long tag) {
        return (int) (tag >>> 17);
    }
}
