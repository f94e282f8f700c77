/*
 * Three independent integer id sets, each with its own membership test; the guard arguments are
 * never read.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Three sets of ids that scripts ask about (script opcodes 3500, 3501 and 3502).
 */
public class ScriptIdSets {
    /**
     * Starts empty; its contents change only through the set itself.
     */
    final Set<Integer> primary = new HashSet<>();

    final Set<Integer> secondary = new HashSet<>();

    final Set<Integer> tertiary = new HashSet<>();

    boolean matchesPrimary(int id, short guard) {
        return primary.contains(id);
    }

    boolean matchesSecondary(int id, int guard) {
        return secondary.contains(id);
    }

    boolean matchesTertiary(int id, int guard) {
        return tertiary.contains(id);
    }
}
