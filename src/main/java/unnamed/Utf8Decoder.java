package unnamed;

import java.nio.charset.Charset;

public class Utf8Decoder {
    /**
     * decode reads with this one-byte-per-character charset, so length bytes give length
     * characters.
     */
    static final Charset CP1252 = Charset.forName("windows-1252");
    // the route goal, the rectangle x, y, width, height (stored scaled) that a route must reach
    int x;
    int y;
    int width;
    int height;

    Utf8Decoder(int x, int y, int width, int height) {
        // Stored scaled; isGoal reads each field back with its own factor.
        this.x = x * -766324565;
        this.y = y * -383014883;
        this.width = width * 884935809;
        this.height = height * 514241961;
    }

    /** True when a unit of this size standing at (tileX, tileY) overlaps the goal rectangle. */
    boolean isGoal(int size, int tileX, int tileY, CollisionMap collision, int guard) {
        int goalX = this.x * -77420029;
        int goalY = this.y * 1703696949;
        // Half-open overlap, so touching edges do not count; e.g. goal x 5, width 2 accepts tileX
        // 4 with size 2 but not tileX 7.
        return tileX < goalX + this.width * -1581436031 && tileX + size > goalX
                && tileY < goalY + this.height * -109396327 && tileY + size > goalY;
    }

    /** Decodes CP-1252 bytes, the form ScriptEventImpl.encodeCp1252 writes. */
    public static String decode(byte[] data, int start, int length, int guard) {
        return new String(data, start, length, CP1252);
    }

    // whether text is a whole number in the radix (a leading sign allowed when signed is set)
    static boolean isNumber(CharSequence text, int radix, boolean signed, byte guard) {
        // A lone "-" or "+" is not taken as a sign; it then fails as a non-digit.
        int start = signed && text.length() > 1 && (text.charAt(0) == '-' || text.charAt(0) == '+') ? 1 : 0;
        // Empty text, or a sign alone, is never a number.
        if (text.length() == start) {
            return false;
        }
        for (int index = start; index < text.length(); index++) {
            // Character.digit also accepts non-ASCII digits that are valid in the radix.
            if (Character.digit(text.charAt(index), radix) < 0) {
                return false;
            }
        }
        return true;
    }
}
