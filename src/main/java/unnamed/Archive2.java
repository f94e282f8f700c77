package unnamed;

/** The record of one file of an IndexCache's archive; empty when the file is missing. */
public class Archive2 extends Value {
    // pick-segment z used by ClanChannelImpl.canReachTarget
    static int z;

    /**
     * The number of the file this record stands for.
     */
    final int id;

    Archive2(int id) {
        this.id = id;
    }
}
