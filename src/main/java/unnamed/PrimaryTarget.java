/*
 * Holds a single static MenuTarget slot, null until something assigns it.
 */
package unnamed;

final class PrimaryTarget {
    static MenuTarget current;
}
