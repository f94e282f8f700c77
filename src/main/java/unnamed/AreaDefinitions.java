package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A map icon's definition: whether it shows and its sprite. */
public class AreaDefinitions {
    static final Map<Integer, AreaDefinitions> definitions = new HashMap<>();

    boolean visible = true;
    Sprite sprite;

    static AreaDefinitions get(int id, byte guard) {
        return definitions.computeIfAbsent(id, key -> new AreaDefinitions());
    }

    Sprite getSprite(boolean flipped, int guard) {
        return this.sprite;
    }
}
