package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Varbits: bit ranges of a varp, each defined as {varp, lowest bit, highest bit}. */
public class Varbits {
    static final Map<Integer, int[]> definitions = new HashMap<>();

    /** The config group of the varbit definitions. */
    static final int GROUP = 16;

    static int get(int id, int guard) {
        int[] definition = definition(id);
        // The width is high - low + 1 bits; for bits 0..31 the long shift gives all ones after the
        // cast.
        int mask = (int) ((1L << (definition[2] - definition[1] + 1)) - 1);
        // The unsigned shift stops the sign bit spreading into a range that ends at bit 31.
        return Varps.values[definition[0]] >>> definition[1] & mask;
    }

    /**
     * A varbit's definition; one not loaded yet is read from the cache (archive 2, group 16, file
     * id): the varp (u16), the lowest and the highest bit (u8 each).
     */
    static int[] definition(int id) {
        int[] definition = definitions.get(id);
        // Stays null without archive 2 or the file; nothing is cached then, so a later call reads
        // it again.
        if (definition == null && client.archives[2] != null) {
            byte[] data = client.archives[2].getFile(GROUP, id, 0);
            if (data != null) {
                Buffer in = new Buffer(data);
                definition = new int[] {in.readUnsignedShortBE(-986513430), in.readUnsignedByte(0), in.readUnsignedByte(0)};
                definitions.put(id, definition);
            }
        }
        return definition;
    }
}
