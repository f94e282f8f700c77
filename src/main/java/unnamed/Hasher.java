package unnamed;

/**
 * Packs a scene object tag: tile x and y (7 bits each), the slot type (3 bits), the interactable
 * bit, the plane (2 bits), the object id (32 bits) and the world view id (12 bits).
 */
public class Hasher {
    /**
     * Each field is masked to its width, so larger values wrap. For example, x 130 packs as 2.
     */
    static long computeTag(int plane, int x, int y, int type, boolean interactable, int id, int worldId, byte guard) {
        return (long) (x & 127) | (long) (y & 127) << 7 | (long) (type & 7) << 14 | (interactable ? 1L : 0L) << 17
                | (long) (plane & 3) << 18 | ((long) id & 0xffffffffL) << 20 | ((long) worldId & 0xfffL) << 52;
    }
}
