package unnamed;

/** A laid-out label: its text, widest line, height and font. */
public class LabelMetrics {
    final String text;

    /** Read as {@code width * -951665473}. */
    final int width;

    /** Read as {@code height * 30964813}. */
    final int height;

    final FontKey fontKey;

    LabelMetrics(String text, int width, int height, FontKey fontKey) {
        this.text = text;
        // Stored scaled. The field comments give the factor to read them back.
        this.width = width * -505236673;
        this.height = height * 1814764677;
        this.fontKey = fontKey;
    }
}
