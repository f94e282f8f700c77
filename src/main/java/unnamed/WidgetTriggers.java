package unnamed;

/** The widget keys to refresh when a list they show changes. */
public class WidgetTriggers {
    /** Stored scaled: the count is {@code count * -1912688021}. */
    int count;
    /**
     * Empty, not null, until keys are set.
     */
    int[] keys = new int[0];
}
