package unnamed;

/** A record loaded from a cache file. */
public class Value {
    /** The file's bytes from the buffer's offset on. */
    byte[] data;

    static void decode(Archive2 archive, Buffer buffer, byte guard) {
        int offset = buffer.byteOffset();
        // Copies from the current offset to the end; the buffer is then marked as fully read.
        archive.data = java.util.Arrays.copyOfRange(buffer.buffer, offset, buffer.buffer.length);
        buffer.setPosition(buffer.buffer.length);
    }
}
