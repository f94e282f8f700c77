package unnamed;

/** Reads the parts of a scene object tag that Hasher.computeTag packs. */
public class TagCodec {
    static int idOf(long tag) {
        // Unsigned shift: the id is bits 20 and up; e.g. tag 0x300000 gives id 3.
        return (int) (tag >>> 20);
    }
}
