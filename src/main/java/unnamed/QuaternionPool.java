package unnamed;

/** The quaternion pool under the name the keyframe code uses; Session.acquireQuaternion serves it. */
public class QuaternionPool {
    static Quaternion obtain(int guard) {
        // Serves the same pool as Quaternion.obtain.
        return Session.acquireQuaternion(guard);
    }
}
