package unnamed;

/**
 * Encodes text as UTF-8 one char at a time: up to 0x7F in 1 byte, up to 0x7FF in 2, else 3, so a
 * surrogate half takes 3 bytes, the count Buffer's UTF-8 writers reserve.
 */
public class CharSequenceEncoder {
    /**
     * From offset on, dest needs up to 3 bytes per char. Returns the bytes written. Example: "é"
     * (0xE9) writes 0xC3 0xA9, so it returns 2.
     */
    public static int encode(byte[] dest, int offset, CharSequence text, int guard) {
        int index = offset;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch <= 0x7f) {
                dest[index++] = (byte) ch;
            } else if (ch <= 0x7ff) {
                dest[index++] = (byte) (0xc0 | ch >> 6);
                dest[index++] = (byte) (0x80 | ch & 0x3f);
            } else {
                dest[index++] = (byte) (0xe0 | ch >> 12);
                dest[index++] = (byte) (0x80 | ch >> 6 & 0x3f);
                dest[index++] = (byte) (0x80 | ch & 0x3f);
            }
        }
        return index - offset;
    }
}
