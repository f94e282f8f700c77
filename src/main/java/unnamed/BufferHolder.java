package unnamed;

/** A slot that holds a buffer until it is cleared. */
public class BufferHolder {
    Buffer buffer;

    void reset() {
        // After this the slot reads null until a buffer is set again.
        buffer = null;
    }
}
