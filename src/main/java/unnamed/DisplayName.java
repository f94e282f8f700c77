package unnamed;

/**
 * A player's display name and the key it sorts and matches by.
 */
public class DisplayName extends PlayerName {

    static ObjectPool secondaryPool;

    DisplayName(String name) {
        super(name, null);
    }

    String format(byte guard) {
        return this.name;
    }

    /**
     * The name as compared: trimmed, lower case, spaces as underscores; null when empty.
     */
    String asKey(int guard) {
        if (this.name == null) {
            return null;
        }
        String key = this.name.trim().toLowerCase().replace(' ', '_');
        return key.isEmpty() ? null : key;
    }

    String getSortKey() {
        return this.asKey(0);
    }
}
