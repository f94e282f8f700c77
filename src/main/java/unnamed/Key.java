package unnamed;

/** A key for ValueCache values. */
public class Key {
}
