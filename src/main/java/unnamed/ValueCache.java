package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Int values by key, kept by Checks.putEntry. */
public class ValueCache {
    final Map<Key, Integer> values = new HashMap<>();

    void put(Key key, int value) {
        this.values.put(key, value);
    }

    /** True when some key holds the value. */
    boolean load(int value) {
        // HashMap.containsValue scans every entry, so the cost grows with the number of keys.
        return this.values.containsValue(value);
    }
}
