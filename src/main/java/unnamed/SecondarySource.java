/*
 * Keeps one shared DataSource in a static field, null until assigned.
 */
package unnamed;

final class SecondarySource {
    static DataSource instance;
}
