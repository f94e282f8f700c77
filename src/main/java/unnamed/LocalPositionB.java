/*
 * Holds one static int, y, shared across the package.
 */
package unnamed;

final class LocalPositionB {

    static int y;
}
