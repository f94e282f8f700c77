package unnamed;

/** A key for Cache values. */
public class Key {
}
