package unnamed;

/**
 * A font for map labels. Glyph art is the renderer's and is missing here: each glyph is drawn as
 * a blank placeholder box of its advance.
 */
public class TextFont extends EditAction {
    final int lineHeight;

    TextFont(int[] advances, int lineHeight) {
        super(advances, lineHeight);
        this.lineHeight = lineHeight;
    }

    /** Splits text at line breaks into lines. */
    void wrapLines(String text, int[] widths, String[] lines) {
        // Limit -1 keeps trailing empty strings, so "a\n" gives two lines.
        String[] split = text.split("\n", -1);
        // Lines beyond the array are dropped; slots with no line stay null.
        System.arraycopy(split, 0, lines, 0, Math.min(split.length, lines.length));
    }

    /**
     * Draws the lines of text in the box (x, y, width, height), each line lineStep below the last;
     * horizontal 1 centres each line, 0 aligns it left.
     */
    void drawText(String text, int x, int y, int width, int height, int color, int shadow, int horizontal, int vertical, int lineStep) {
        // The array size comes from Shading.countLines, but wrapLines only splits at '\n'.
        String[] lines = new String[Shading.countLines(this, text, width)];
        this.wrapLines(text, null, lines);
        for (int i = 0; i < lines.length; i++) {
            int left = x + (horizontal == 1 ? (width - EditAction.textWidth(this, lines[i])) / 2 : 0);
            for (char c : lines[i].toCharArray()) {
                // c & 255 takes only the low byte of the char to pick the advance.
                int advance = this.advances[c & 255];
                if (c != ' ') {
                    // The box is one pixel narrower and shorter than its cell, so neighbouring
                    // boxes never touch.
                    Rasterizer.fillRect(left, y + i * lineStep, advance - 1, lineStep - 1, color);
                }
                left += advance;
            }
        }
    }
}
