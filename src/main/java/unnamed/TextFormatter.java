package unnamed;

public class TextFormatter {
    /** The content with each occurrence of the placeholder character replaced by the message. */
    static String formatText(String content, int placeholder, String message, int guard) {
        // Every occurrence is replaced; placeholder is cast to a single char first.
        return content.replace(String.valueOf((char) placeholder), message);
    }
}
