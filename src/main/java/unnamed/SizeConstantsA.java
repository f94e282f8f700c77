/*
 * Holds a single shared static int, zero until something assigns it.
 */
package unnamed;

final class SizeConstantsA {

    static int value;
}
