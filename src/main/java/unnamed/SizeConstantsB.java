/*
 * Holds a single shared static int, zero until something assigns it.
 */
package unnamed;

final class SizeConstantsB {

    static int value;
}
