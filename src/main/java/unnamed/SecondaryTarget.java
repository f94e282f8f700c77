/*
 * Keeps one shared MenuTarget in a static field, null until assigned.
 */
package unnamed;

final class SecondaryTarget {
    static MenuTarget current;
}
