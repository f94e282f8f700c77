package unnamed;

/** Keyframe animations by id, through the cached loader AnimationDefinition.loadMayaAnimation. */
public class MayaLoader {
    static MayaAnimation load(int id, byte guard) {
        // The guard argument is not used. Any caching happens inside loadMayaAnimation.
        return AnimationDefinition.loadMayaAnimation(id);
    }
}
