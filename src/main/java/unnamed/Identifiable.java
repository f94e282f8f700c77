/*
 * Exposes an int id through two getters; getIdWith also takes an extra int argument.
 */
package unnamed;

public interface Identifiable {
    int getId();

    int getIdWith(int guard);
}
