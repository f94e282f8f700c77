/*
 * Abstract base for IndexMapping implementations; it declares no members of its own.
 */
package unnamed;

public abstract class BaseIndex implements IndexMapping {
}
