package unnamed;

/** An object queued on a tile for a span of game cycles. */
public class ObjectNode extends StackItem {
    /** Stored scaled: the id is {@code objectId * -1647683001}. */
    int objectId;
    /** Stored scaled: the type and rotation config is {@code objectType * -36448485}. */
    int objectType;
    /** The rotation, the low two bits of the config. */
    int orientation;
    int position;
    int startCycle;
    int endCycle;
    int height;
    boolean flag;

    static void remove(ObjectNode node, int guard) {
        // Unlinks the node from whatever list holds it. The guard argument is not used.
        LinkedNodes.unlink(node);
    }

    void updateRotation(int config) {
        // Keeps only the low two bits: config 7 gives orientation 3.
        orientation = config & 3;
    }

    void setPosition(int position, byte guard) {
        this.position = position;
    }
}
