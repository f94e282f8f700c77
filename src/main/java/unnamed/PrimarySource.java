/*
 * Holds a single static DataSource slot, null until something assigns it.
 */
package unnamed;

final class PrimarySource {
    static DataSource instance;
}
