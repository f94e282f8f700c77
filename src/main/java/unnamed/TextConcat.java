package unnamed;

final class TextConcat {
    /** The count values from start on, as text, one after another. */
    static String join(Object[] values, int start, int count, int guard) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < start + count; i++) {
            builder.append(values[i]);
        }
        return builder.toString();
    }
}
