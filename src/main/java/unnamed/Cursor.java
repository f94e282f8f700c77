package unnamed;

/** A read position, stored scaled: the position is {@code index * 1851399643}. */
public class Cursor {
    /**
     * Scale by 1851399643 before comparing this with a length.
     */
    int index;
}
