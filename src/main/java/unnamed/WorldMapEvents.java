package unnamed;

import java.util.ArrayDeque;

/**
 * World-map element events raised by scripts (opcodes 6619 and 6620): the element type, its
 * tile and the flag, queued for the script engine to run the element's handlers.
 */
public class WorldMapEvents {
    /**
     * Each entry is an Object[3] in the order type, coord, flag, so readers must take them by
     * position.
     */
    static final ArrayDeque<Object[]> pending = new ArrayDeque<>();

    /**
     * The type and flag are boxed into the array as Integer and Boolean.
     */
    static void trigger(int type, Coord coord, boolean flag, int guard) {
        pending.add(new Object[] {type, coord, flag});
    }
}
