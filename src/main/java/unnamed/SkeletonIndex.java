package unnamed;

/** The skeleton archive (cache archive 1). */
public class SkeletonIndex {
    /**
     * This is read once when the class loads, so a later change to client.archives[1] is not seen
     * here.
     */
    static ObjectPool archive = client.archives[1];
}
