package unnamed;

/** Tags that draw a chat icon in a line of text. */
public final class BarRenderer {
    static String iconTag(int icon, byte guard) {
        // The icon number goes in as given: 3 gives "<img=3>".
        return "<img=" + icon + ">";
    }

    // the file count of each loaded table (WidgetStack.loadTables)
    static int[] sizes;
}
