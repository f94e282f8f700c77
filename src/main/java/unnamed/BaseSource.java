package unnamed;

/**
 * Common base of decoded records; sequence is the record's update sequence number.
 */
public class BaseSource extends StackItem {

    long sequence;

    // a source is a node of its view's sound list
    public void unlink() {
        LinkedNodes.unlink(this);
    }

    /**
     * Releasing and disposing both only unlink the source.
     */
    public void release() {
        this.unlink();
    }

    public void dispose() {
        this.unlink();
    }

    static boolean isPlaying(SpotAnimation stream) {
        return stream.isPlaying();
    }
}
