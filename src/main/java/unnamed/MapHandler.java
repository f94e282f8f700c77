package unnamed;

/** The world map's menu: the last op chosen on a map element, and the element's two positions. */
public class MapHandler {
    /**
     * Stays -1 until the first menu op is handled.
     */
    int lastOp = -1;
    int element = -1;
    Coord from;
    Coord to;

    void handleMenuOp(int op, int element, Coord from, Coord to, int guard) {
        this.lastOp = op;
        this.element = element;
        this.from = from;
        this.to = to;
    }
}
