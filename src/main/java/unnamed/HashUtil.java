package unnamed;

final class HashUtil {
    /** The object id held in a scene object's tag. */
    static int idFromTag(long tag) {
        return Tags.objectId(tag);
    }
}
