package unnamed;

final class ListUpdates {
    /** The game cycle of the last removal from a name list. */
    static int removalCycle;

    /**
     * Records the current game cycle, stored scaled. The guard is not read.
     */
    static void onEntryRemoved(int guard) {
        removalCycle = client.gameCycle * 1224452417;
    }
}
