package unnamed;

/**
 * What a component's text input connects to: its editor, whose focus state it follows, the
 * arguments of its focus and submit listener scripts, and where its view sits on the canvas.
 * isAllowed is the character rule of filter mode 1, name characters.
 */
public class ConnectionInfo {
    TextEditor focusState;
    Object[] focusListenerArgs;
    Object[] submitListenerArgs;
    int viewX;
    int viewY;

    static boolean isAllowed(char character, byte guard) {
        return Character.isLetterOrDigit(character) || character == ' ' || character == '-' || character == '_';
    }
}
