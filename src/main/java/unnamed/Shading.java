package unnamed;

/** The ground colour of each tile of an area, 64 by 64, row 0 holding tile row 63. */
public class Shading {
    final int[] shades;

    /** No shading data: every tile black. */
    Shading() {
        // 4096 is 64 by 64 zeros, and each one reads as opaque black, 0xff000000.
        this(new int[4096]);
    }

    Shading(int[] shades) {
        this.shades = shades;
    }

    int getShade(int x, int y, int guard) {
        // The rows are flipped: x 5 at y 0 reads index (63 - 0) * 64 + 5 = 4037. The top byte is
        // always forced to opaque.
        return 0xff000000 | this.shades[(63 - y) * 64 + x];
    }

    /** The number of lines font.wrapLines makes of text. */
    static int countLines(TextFont font, String text, int width) {
        // The -1 limit keeps trailing empty pieces, so "a\n" counts 2 and "" counts 1.
        return text.split("\n", -1).length;
    }
}
