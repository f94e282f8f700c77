package unnamed;

/**
 * A font's metrics: the advance of each character code and the height of a line. Drawing the
 * glyphs is the renderer's.
 */
public class EditAction {
    // the metrics text layout measures with
    final int[] advances;
    final int height;

    EditAction(int[] advances, int height) {
        this.advances = advances;
        this.height = height;
    }

    // the width of a text in a font
    static int textWidth(EditAction font, String text) {
        int width = 0;
        for (char c : text.toCharArray()) {
            // Only the low 8 bits pick the advance, so advances needs 256 entries. A char such as
            // 256 measures as code 0.
            width += font.advances[c & 255];
        }
        return width;
    }

    // public chat text as shown: lower case, with the first letter of each sentence upper case
    static String format(String text) {
        // toLowerCase uses the default locale.
        char[] chars = text.toLowerCase().toCharArray();
        boolean start = true;
        for (int i = 0; i < chars.length; ++i) {
            // Only a letter ends a sentence start, so "3 dogs" becomes "3 Dogs".
            if (start && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                start = false;
            } else if (chars[i] == '.' || chars[i] == '!' || chars[i] == '?') {
                // After ".", "!" or "?", the next letter is raised: "hi. ok" becomes "Hi. Ok".
                start = true;
            }
        }
        return new String(chars);
    }
}
