package unnamed;

/** A growable int store. */
public class ArrayCapacity {
    int[] values = new int[16];
}
