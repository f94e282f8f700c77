package unnamed;

import java.util.HashMap;

/** Object definitions by id. */
public class ObjectDefinitions {
    // J: the loaded definitions
    static final HashMap<Integer, ObjectDefinition> definitions = new HashMap<>();

    static ObjectDefinition get(int id, int guard) {
        return definitions.get(id);
    }
}
