package unnamed;

import java.util.HashMap;
import java.util.Map;

final class ClientHooks {
    static final GameTables valueTable = new GameTables();
    /** The loaded scripts by id. */
    static final Map<Integer, Script> scripts = new HashMap<>();
    /** The game cycle of the last change to the ignore list. */
    static int ignoreChangeCycle;

    static Script loadScript(int id, int guard) {
        return scripts.get(id);
    }

    static void onIgnoreListChanged(byte guard) {
        ignoreChangeCycle = client.gameCycle * 1224452417;
    }
}
