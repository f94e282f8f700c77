/*
 * Builds, at most once, each bone's local rest matrix and the inverse of its world rest matrix;
 * rest and bindInverse stay null until prepare runs. prepare is synchronized and returns early
 * once bindInverse is set, so concurrent first callers do the work only once. Each bone's world
 * matrix is its local matrix composed with its parent's world matrix, and is then inverted. count
 * and size both give the number of bones.
 */
package unnamed;

/**
 * The bones of a skeleton. prepare builds each bone's rest matrix from pose slot 0 (the same
 * rotation Z, X, Y, then scale, then translation order as MayaAnimation.renderTo) and the inverse
 * of its rest position in model space, which skinning needs.
 */
public class BoneTable {
    final Pose[] bones;
    Mat4[] rest;
    Mat4[] bindInverse;

    BoneTable(Pose[] bones) {
        this.bones = bones;
    }

    int count() {
        return bones.length;
    }

    int size(byte unused) {
        return bones.length;
    }

    Pose get(int bone) {
        return bones[bone];
    }

    synchronized void prepare() {
        if (bindInverse != null) {
            return;
        }
        Mat4[] restLocal = new Mat4[bones.length];
        Mat4[] inverse = new Mat4[bones.length];
        Mat4[] world = new Mat4[bones.length];
        for (int bone = 0; bone < bones.length; bone++) {
            Pose pose = bones[bone];
            float[] rotation = pose.rotationOf(0);
            float[] scale = pose.scaleOf(0);
            float[] translation = pose.translationOf(0);
            Quaternion quat = Session.acquireQuaternion(0);
            Quaternion axis = Session.acquireQuaternion(0);
            axis.setAxisAngle(0.0F, 0.0F, 1.0F, rotation[2], 0);
            Quaternion.multiply(quat, axis, 0);
            axis.setAxisAngle(1.0F, 0.0F, 0.0F, rotation[0], 0);
            Quaternion.multiply(quat, axis, 0);
            axis.setAxisAngle(0.0F, 1.0F, 0.0F, rotation[1], 0);
            Quaternion.multiply(quat, axis, 0);
            Mat4 local = new Mat4();
            local.applyQuat(quat);
            Quaternion.release(quat, (byte) 0);
            Quaternion.release(axis, (byte) 0);
            Mat4 scaling = Mat4.obtain();
            scaling.setScale(scale[0], scale[1], scale[2]);
            local.multiplyBy(scaling);
            scaling.release();
            // The translation is written after the scale multiply, so it overwrites those three
            // entries directly.
            local.m12 = translation[0];
            local.m13 = translation[1];
            local.m14 = translation[2];
            restLocal[bone] = local;
            world[bone] = new Mat4(local);
            // world[pose.parent] is read here, so each parent's index must be lower than its
            // child's; a negative parent marks a root bone.
            if (pose.parent >= 0) {
                Mat4.multiply(world[bone], world[pose.parent], (byte) 0);
            }
            inverse[bone] = new Mat4(world[bone]);
            Mat4.invert(inverse[bone], 0);
        }
        // Both arrays are stored only after every bone is built, bindInverse last, since it is the
        // done check.
        rest = restLocal;
        bindInverse = inverse;
    }
}
