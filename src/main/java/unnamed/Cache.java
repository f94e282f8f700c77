package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Models by id with their bounding boxes.
 */
public class Cache implements Renderable {

    final Map<Integer, Extent> extents = new HashMap<>();

    Extent getExtent(int id) {
        return this.extents.get(id);
    }

    // DL: int values by key, for Checks.putEntry
    final Map<Key, Integer> values = new HashMap<>();

    void put(Key key, int value) {
        this.values.put(key, value);
    }

    Extent load(int id) {
        return this.getExtent(id);
    }
}
