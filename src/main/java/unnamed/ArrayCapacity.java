package unnamed;

/** The store a TileGrid keeps beside its cell reader. */
public class ArrayCapacity {
}
