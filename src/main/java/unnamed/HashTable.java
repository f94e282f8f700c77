package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keyed table. {@code HashTable(buckets)} keeps every entry until it is cleared;
 * {@code HashTable(weight, buckets)} keeps the most recently used entries whose weights sum to at
 * most weight, dropping the least recently used first.
 */
public class HashTable {
    final LinkedHashMap<Long, Object> entries;

    final Map<Long, Integer> weights = new LinkedHashMap<>();

    final int budget;

    int used;

    public HashTable(int buckets) {
        this(Integer.MAX_VALUE, buckets);
    }

    public HashTable(int budget, int buckets) {
        this.budget = budget;
        // Uses access order, so iteration starts at the least recently used entry. The eviction
        // loop relies on that.
        this.entries = new LinkedHashMap<>(buckets, 0.75F, true);
    }

    public Object get(long key) {
        return this.entries.get(key);
    }

    public void put(Object value, long key) {
        put(this, value, key, 1);
    }

    static void put(HashTable table, Object value, long key, int weight) {
        // Dropping the old entry first gives back its weight. Replacing a key then counts only the
        // new weight.
        table.remove(key);
        // A value heavier than the whole budget is not stored. Any old value under the key is
        // already gone.
        if (weight > table.budget) {
            return;
        }
        Iterator<Long> keys = table.entries.keySet().iterator();
        // Evicts from the least recently used end until the new weight fits.
        while (table.used + weight > table.budget && keys.hasNext()) {
            Long eldest = keys.next();
            keys.remove();
            table.used -= table.weights.remove(eldest);
        }
        table.entries.put(key, value);
        table.weights.put(key, weight);
        table.used += weight;
    }

    void remove(long key) {
        if (this.entries.remove(key) != null) {
            this.used -= this.weights.remove(key);
        }
    }
}
