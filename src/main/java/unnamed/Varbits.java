package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Varbits: bit ranges of a varp, each defined as {varp, lowest bit, highest bit}. */
public class Varbits {
    static final Map<Integer, int[]> definitions = new HashMap<>();

    static int get(int id, int guard) {
        int[] definition = definitions.get(id);
        int mask = (int) ((1L << (definition[2] - definition[1] + 1)) - 1);
        return Varps.values[definition[0]] >>> definition[1] & mask;
    }
}
