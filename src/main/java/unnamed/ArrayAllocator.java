/*
 * Returns a fresh zero-filled byte array of exactly the requested size.
 */
package unnamed;

class ArrayAllocator {

    static byte[] allocate(int size, boolean flag, byte guard) {
        return new byte[size];
    }
}
