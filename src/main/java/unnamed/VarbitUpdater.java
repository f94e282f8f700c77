package unnamed;

final class VarbitUpdater {
    /** Writes value into the varbit's bits of its varp; bits above the range are dropped. */
    static void set(int id, int value, int guard) {
        int[] definition = Varbits.definition(id);
        // Shifting a long lets a range of all 32 bits work; e.g. bits 4..6 give mask 0x70.
        int mask = (int) ((1L << (definition[2] - definition[1] + 1)) - 1) << definition[1];
        Varps.values[definition[0]] = Varps.values[definition[0]] & ~mask | value << definition[1] & mask;
    }
}
