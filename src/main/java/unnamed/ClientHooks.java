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
        Script script = scripts.get(id);
        // a script not loaded yet is read from the cache: archive 12, group id, file 0
        if (script == null && client.archives[12] != null) {
            byte[] data = client.archives[12].getFile(id, 0, 0);
            // A missing file leaves the script null. The miss is not stored, so the next call
            // looks it up again.
            if (data != null) {
                script = Script.decode(id, new Buffer(data));
                scripts.put(id, script);
            }
        }
        return script;
    }

    static void onIgnoreListChanged(byte guard) {
        // The cycle is stored scaled, not as client.gameCycle reads.
        ignoreChangeCycle = client.gameCycle * 1224452417;
    }
}
