package unnamed;

public class TileLookup {
    /** The number of file slots in a group: its highest file number plus one. */
    static int readCount(Archive pool, int group, byte guard) {
        int[] ids = pool.getFileIds(group, guard);
        // The last id is taken as the highest; e.g. ids {0, 2, 5} give 6 slots, no ids give 0.
        return ids.length == 0 ? 0 : ids[ids.length - 1] + 1;
    }
}
