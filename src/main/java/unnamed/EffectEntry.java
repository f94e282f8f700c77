package unnamed;

/**
 * A timed change of one scene object: after startDelay ticks the previous object is put back,
 * after endDelay ticks the new one is placed (fields stored scaled).
 */
public class EffectEntry extends StackItem {
    int startDelay;
    int endDelay;
    int previousId;
    int previousType;
    int previousOrientation;
    int newId;
    int newType;
    int newOrientation;
    int plane;
    int layer;
    int x;
    int y;
    int tag;

    void unlink() {
        // LinkedNodes.unlink takes this entry out of whatever list holds it.
        LinkedNodes.unlink(this);
    }
}
