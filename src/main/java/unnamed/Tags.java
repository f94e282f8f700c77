package unnamed;

final class Tags {
    /** The object id held in a scene object's tag (see TagCodec). */
    static int objectId(long tag) {
        // Callers go through here and need not know the tag's bit layout.
        return TagCodec.idOf(tag);
    }
}
