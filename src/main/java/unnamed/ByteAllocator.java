/*
 * Makes zero-filled byte arrays of a requested size, and holds one shared ClanKey.
 */
package unnamed;

final class ByteAllocator {

    static ClanKey key = new ClanKey();

    static byte[] allocate(int size, int guard) {
        return new byte[size];
    }
}
