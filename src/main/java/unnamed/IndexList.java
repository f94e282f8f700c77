package unnamed;

/**
 * The indices of the NPCs a view tracks, in update order. Clearing only resets the count, so a
 * rebuild can still read the old entries while it writes the kept ones back from the front.
 */
public class IndexList {

    /**
     * 65536 slots, one for each value of a 16-bit index.
     */
    final int[] indices = new int[65536];
    int count;

    int size(short guard) {
        return this.count;
    }

    /**
     * Positions at or past count still return stale entries from before the last clear.
     */
    int get(int position, int guard) {
        return this.indices[position];
    }
}
