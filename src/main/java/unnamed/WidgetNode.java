package unnamed;

/** One widget of an open interface, and whether it is due to be refreshed. */
public class WidgetNode {
    boolean refreshPending;

    static void refresh(WidgetNode node, int guard) {
        node.refreshPending = true;
    }
}
