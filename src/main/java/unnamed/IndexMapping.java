/*
 * Maps one int index to another, given an extra int argument.
 */
package unnamed;

public interface IndexMapping {
    int mapIndex(int index, int guard);
}
