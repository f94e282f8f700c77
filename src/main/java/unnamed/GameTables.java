package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An id-to-int table scripts look values up in (opcodes 74 and 76). */
public class GameTables {
    static final GameTables intTable = new GameTables();

    final Map<Integer, Integer> values = new HashMap<>();

    /** The value for id, or null when the table has none. */
    Integer lookup(int id, int guard) {
        // Null for an unknown id. Unboxing that straight into an int throws.
        return values.get(id);
    }
}
