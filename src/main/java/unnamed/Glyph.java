package unnamed;

/**
 * One character of a TextLayout at its place: x and y are the top-left of the glyph, stored scaled
 * (x read as {@code x * -1374481241}, y as {@code y * -508513973}).
 */
public class Glyph {
    char character;
    int x;
    int y;

    /**
     * Position stays 0 until layout sets the scaled x and y.
     */
    Glyph(char character) {
        this.character = character;
    }
}
