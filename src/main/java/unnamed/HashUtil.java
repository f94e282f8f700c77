package unnamed;

final class HashUtil {
    /** The object id held in a scene object's tag (Hasher.computeTag's layout). */
    static int idFromTag(long tag) {
        // In that layout the id sits in bits 20 to 51.
        return TagCodec.idOf(tag);
    }
}
