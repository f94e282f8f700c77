package unnamed;

/** The element kind of a script array. */
public enum ArrayType {
    INT, STRING
}
