package unnamed;

final class ClientReset {
    /** Forgets the loaded tables' sorted ids, as the tables themselves were cleared. */
    static void reset(int guard) {
        // One call clears the shared id list for every table at once.
        SortedIds.ids.clear();
    }
}
