package unnamed;

/** A ring of 128 typed keys: the key codes and their characters. */
public class InputRing {
    /**
     * Both arrays use the same index, so a code and its character share a slot.
     */
    final int[] keyCodes = new int[128];
    final char[] keyChars = new char[128];
    /** Stored scaled: the index is {@code writeIndex * 1393737505}. */
    int writeIndex;
    /** Stored scaled: the index is {@code readIndex * -1988396633}. */
    int readIndex;

    /** Appends a key code with no character (the ring stays as it is when full). */
    void push(int keyCode) {
        WorldEntry.appendToRing(this, keyCode);
    }
}
