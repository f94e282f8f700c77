package unnamed;

final class FriendListEvents {
    /** The game cycle of the last change to the friend list. */
    static int changeCycle;

    /**
     * Records the current game cycle, stored scaled. The guard is not read.
     */
    static void onChanged(int guard) {
        changeCycle = client.gameCycle * 1224452417;
    }
}
