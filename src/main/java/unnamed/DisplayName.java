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
     * The normalized name members sort and match by; null when nothing is left of the name.
     */
    String asKey(int guard) {
        // A name that fails isValid has no key, so callers must handle null.
        return this.isValid(guard) ? this.key : null;
    }

    String getSortKey() {
        // Same as asKey, null included, so sorting must allow null keys.
        return this.asKey(0);
    }
}
