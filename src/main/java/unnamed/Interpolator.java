package unnamed;

/** The text of a public chat message: its length as a smart, then one byte a character. */
public final class Interpolator {
    static String readPacked(Buffer buffer, int guard) {
        int length = buffer.readSmartScrambled();
        char[] text = new char[length];
        for (int i = 0; i < length; ++i) {
            // One byte each, so only characters 0 to 255 come through.
            text[i] = (char) (buffer.readUnsignedByte(1585578302));
        }
        return new String(text);
    }

    /** Escapes the tag brackets, so that chat text shows as typed and carries no markup. */
    static String decode(String text, int guard) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Every other character passes unchanged. For example, "a<b" becomes "a<lt>b".
            escaped.append(c == '<' ? "<lt>" : c == '>' ? "<gt>" : String.valueOf(c));
        }
        return escaped.toString();
    }
}
