/*
 * Empties a HashTable: its entries, its weights and its used count.
 */
package unnamed;

public class Sync {
    static void clear(HashTable table) {
        table.entries.clear();
        table.weights.clear();
        table.used = 0;
    }
}
