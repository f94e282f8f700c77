package unnamed;

/** Which interface roots must be laid out again. */
public final class WidgetManager {
    static boolean relayout;

    /** Every interface is laid out again on the next draw. */
    static void refreshAll(int guard) {
        relayout = true;
    }
}
