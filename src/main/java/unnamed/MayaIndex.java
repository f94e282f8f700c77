package unnamed;

/** The keyframe animation archive (cache archive 22). */
public class MayaIndex {
    /**
     * Read once at class load. If client.archives[22] is still null then, this stays null.
     */
    static ObjectPool archive = client.archives[22];
}
