package unnamed;

import java.util.Map;
import net.runelite.api.widgets.Widget;

public class ComponentData implements Widget {
    // the component holding this one, and its reference
    ComponentData holder;

    // what the script ops 2800-2802 (PathGrid.executeStringOp) push: settings, actions, name
    Integer settings;
    String[] actions;
    String name;

    TextEditor reference;

    // a text input's connection (its focus state and listener args) and input map
    ConnectionInfo connectionInfo;
    InputMap inputMap;

    ConnectionInfo getConnectionInfo(int guard) {
        return this.connectionInfo;
    }

    InputMap getInputMap(short guard) {
        return this.inputMap;
    }

    TextEditor getReference(int guard) {
        return this.reference;
    }

    // an interface component. id is the packed interface and component number (read
    // * -117435851); childIndex is its slot among its parent's created children, -1 for a component
    // of the interface itself (read * 564201471). A parent's children hold its whole created tree:
    // each child names its parent's slot (parentId, read * -1216466647) and the span of slots its
    // own children take (startIndex * -475587215 to endIndex * 1240106845).
    int id = -1 * 1539584029;
    /**
     * These start already scaled. Read them back through their factors before comparing with plain
     * values.
     */
    int childIndex = -1 * -836831233;
    int parentId = -1 * 1944779545;
    int kind;
    int startIndex;
    int endIndex = -1 * -1640299275;
    /**
     * ComponentLinker sets removed children's slots to null, so anything walking this array must
     * skip nulls.
     */
    ComponentData[] children;
    Map<Integer, Object> params;
    int buttonType;
    boolean isIf3;
    String targetName;
    String spellName;
    int[][] scriptOps;
    int[] scriptValues;
    Object[] onOpListener;
    // FriendEntry.setSlotMax: the component's item slots and each slot's limit
    int[] items;
    /**
     * items and slotLimits stay null until they are set.
     */
    int[] slotLimits;

    /** The component's parameter {@code key}, or {@code primary} when it has none. */
    Object getAttribute(int key, Object primary, int guard) {
        // A stored null counts as missing, so primary is returned for it too.
        Object value = this.params == null ? null : this.params.get(key);
        return value == null ? primary : value;
    }

    // the verb of the component's spell (WidgetTextProvider.getActionName)
    String targetVerb;
}
