package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Client variables (ints and strings) that scripts keep between runs; unset ones read 0 / null. */
public class ClientVars {
    static final ClientVars store = new ClientVars();

    final Map<Integer, Integer> ints = new HashMap<>();
    final Map<Integer, String> strings = new HashMap<>();

    int getInt(int id, int guard) {
        // An int that was never set reads 0, the same as one set to 0.
        return ints.getOrDefault(id, 0);
    }

    void setInt(int id, int value, int guard) {
        ints.put(id, value);
    }

    String getString(int id, int guard) {
        // An unset string reads null, and so does one stored as null.
        return strings.get(id);
    }

    void setString(int id, String value, byte guard) {
        strings.put(id, value);
    }
}
