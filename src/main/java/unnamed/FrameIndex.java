package unnamed;

/** The frame archive (cache archive 0). */
public class FrameIndex {
    /**
     * Read once, when the class loads, so client.archives must already hold archive 0.
     */
    static ObjectPool archive = client.archives[0];
}
