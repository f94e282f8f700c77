package unnamed;

/** Frame sets by group id, through the cached loader AnimationDefinition.loadFrames. */
public class FrameLoader {
    static FrameSet load(int id, int guard) {
        // loadFrames does the caching; this passes on only the id.
        return AnimationDefinition.loadFrames(id);
    }
}
