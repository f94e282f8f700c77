package unnamed;

/**
 * Element kind of a DataArray; the wire tag is 0, 1 or 2 in this order.
 */
public enum ArrayKind {
    INT,
    LONG,
    STRING;
}
