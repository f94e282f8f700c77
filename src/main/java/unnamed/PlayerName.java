package unnamed;

/** A player's name as typed, with the normalized form names are compared by. */
public class PlayerName {
    final String name;
    final String key;
    final NameConfig config;

    PlayerName(String name, NameConfig config) {
        this.name = name;
        // Two names that differ only in what normalize drops compare equal.
        this.key = NameNormalizer.normalize(name);
        this.config = config;
    }

    /** A name is valid when something is left of it after normalizing. */
    boolean isValid(int guard) {
        return key != null && !key.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlayerName && key != null && key.equals(((PlayerName) other).key);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal names share a key, so they share a hash.
        return key == null ? 0 : key.hashCode();
    }
}
