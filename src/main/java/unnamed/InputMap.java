package unnamed;

/**
 * Which keys and typed characters a component takes. A key or character it takes is also consumed,
 * so the window passes it no further.
 */
public class InputMap {
    /** The editing keys of a text input (see InputHandler). */
    static final int[] EDIT_KEYS = {13, 48, 65, 66, 67, 81, 82, 84, 85, 96, 97, 98, 99, 101, 102, 103, 104, 105};
    final boolean[] keys = new boolean[256];
    boolean chars;

    /** A text input's map: the editing keys and every character. */
    InputMap() {
        // Marks each editing key. Every one is below 256, so it fits the table.
        for (int key : EDIT_KEYS) {
            keys[key] = true;
        }
        chars = true;
    }

    boolean acceptsKey(int code, int guard) {
        // Codes outside 0 to 255, such as -1 for an unknown key, are refused without throwing.
        return code >= 0 && code < keys.length && keys[code];
    }

    boolean consumesKey(int code, int guard) {
        return acceptsKey(code, guard);
    }

    boolean acceptsChar(char character, byte guard) {
        // Takes every character or none. The character itself is not checked.
        return chars;
    }

    boolean consumesChar(char character, short guard) {
        return chars;
    }
}
