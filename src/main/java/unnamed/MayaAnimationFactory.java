package unnamed;

/** Builds a keyframe animation from its archives; null while one of its files is missing. */
public class MayaAnimationFactory {
    static MayaAnimation create(ObjectPool animArchive, ObjectPool skeletonArchive, int id, byte guard) {
        // The guard argument is not passed on. Callers must check for a null result.
        return MayaAnimation.loadFrom(animArchive, skeletonArchive, id);
    }
}
