package unnamed;

/**
 * The map element a script event names; id stored scaled.
 */
public class Cache2 {

    int id;

    // the element's first and last positions (world-map script opcodes 6698, 6699)
    Coord start;
    /**
     * Both ends stay null until something sets them.
     */
    Coord end;
}
