/*
 * Holds a 4x4 float matrix in sixteen fields, m0..m15. The three axis columns are m0..m2, m4..m6
 * and m8..m10, and m12..m14 hold the translation, which every point transform adds after the
 * linear part. Setters build the matrix from identity, scales, quaternions, a Transform's rotation
 * plus translation, a Matrix4x3 or a Buffer. multiply, invert and the transform and project
 * helpers then work on it in place. A static pool, guarded by a lock on the pool array, hands
 * instances out through obtain and takes them back through recycle. The array-based copy, add,
 * compare, hash and describe methods use a separate values array, which no method here fills from
 * m0..m15.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class Mat4 {
    /**
     * Stack of recycled matrices shared across threads. obtain, obtainCopy, obtainAlt and
     * obtainAlt2 pop from the top and recycle pushes onto it, each while holding the lock on this
     * array.
     */
    public static final Mat4[] pool;
    /**
     * Built by the no-argument constructor in the static block, so it starts as the identity. It
     * is a shared mutable instance, so writing to it changes what every reader sees.
     */
    public static Mat4 IDENTITY;

    /**
     * m0, m1 and m2 form the first axis column: axisLengths reads m0..m2, m4..m6 and m8..m10 as
     * the x, y and z axes. m3, m7 and m11, together with m15, make the row that produces w in
     * transformPoint and project.
     */
    public float m0;
    public float m1;
    public float m2;
    public float m3;
    public float m4;
    public float m5;
    public float m6;
    public float m7;
    public float m8;
    public float m9;
    public float m10;
    public float m11;
    /**
     * m12, m13 and m14 are the translation. Every transform method adds them after the linear
     * part, setFromTransform fills them from translation.x, y and z, and setFromRaw fills them
     * from raw.m30..m32.
     */
    public float m12;
    public float m13;
    public float m14;
    /**
     * Homogeneous corner. It is 1 after an identity reset or a Transform load, it is the constant
     * term of w in transformPoint, and it feeds the divisor in project.
     */
    public float m15;

    /**
     * Sixteen floats kept apart from m0..m15. copyValues, addValues, sameValues, hashValues and
     * describe use this array, while the setters, multiply and invert never touch it, so the array
     * and the fields can hold different matrices.
     */
    public float[] values = new float[16];
    static final float EPSILON = 0.0001f;
    /**
     * The pool count is never used raw. Every read multiplies it by 184680741, and every update
     * adds or subtracts 1878799021 or stores index * 1878799021. Any new access has to follow the
     * same pattern to stay consistent with obtain and recycle.
     */
    public static int poolCount;
    /**
     * recycle compares the count against poolCapacity * 453271465 before pushing, so this value
     * bounds how many matrices the pool keeps.
     */
    static final int poolCapacity;

    static {
        new Mat4();
        poolCount = 0;
        poolCapacity = 571165072;
        pool = new Mat4[453271465 * poolCapacity];
        IDENTITY = new Mat4();
    }

    /**
     * Java leaves every other float field at 0, so setting only the four diagonal entries is
     * enough to produce the identity matrix.
     */
    public Mat4() {
        m0 = 1.0f;
        m5 = 1.0f;
        m10 = 1.0f;
        m15 = 1.0f;
    }

    // =========================
    // Constructors & Clone
    // =========================
    public Mat4(Buffer reader, boolean direction) {
        // direction true reads three packed angles and a translation from the buffer. direction
        // false reads sixteen floats straight into m0..m15, in the order read uses.
        readSimple(reader, direction);
    }

    /**
     * The identity reset wipes any earlier rotation, translation or projection before the diagonal
     * is set, so this builds a pure scale. For example, (2, 3, 4) gives diag(2, 3, 4, 1).
     */
    public void resetToScaleAlt(float x, float y, float z) {
        this.resetIdentityAlt(800279649);
        m0 = x;
        m5 = y;
        m10 = z;
    }

    // Scrambled partial copy, reached only through the null path of copyFrom
    public void copyPartial(Mat4 mat4, int flag) {
        m11 = mat4.m12;
        m1 = mat4.m9;
        m6 = mat4.m0;
        m8 = mat4.m9;
        m3 = mat4.m3;
        m13 = mat4.m0;
        m0 = mat4.m12;
        m13 = mat4.m4;
        m13 = mat4.m14;
        m7 = mat4.m8;
        m9 = mat4.m7;
        m6 = mat4.m6;
        m13 = mat4.m8;
        m13 = mat4.m3;
        m9 = mat4.m3;
        m10 = mat4.m8;
    }

    /**
     * Same effect as resetToScaleAlt: identity with x, y and z placed on the diagonal, and the
     * translation slots left at zero.
     */
    public void resetToScale(float x, float y, float z) {
        this.resetIdentityAlt(51748859);
        m0 = x;
        m5 = y;
        m10 = z;
    }

    /**
     * Inverts this matrix in place as the adjugate divided by the determinant, the same formula
     * invert uses. All sixteen cofactors are held in locals first because each one reads entries
     * that the write-back later overwrites.
     */
    public void invertAlt() {
        // A singular matrix gives a determinant of 0. Float division then makes inv infinite and
        // the entries infinite or NaN, and nothing here checks for that.
        float inv = 1.0F / determinant(755152162);
        // Each cRC is the cofactor for index 4*(R-1)+(C-1) times inv. c11 uses the 3x3 minor of
        // m5, m6, m7, m9, m10, m11, m13, m14 and m15. For diag(2, 2, 2, 1) the determinant is 8,
        // so c11 = (1*2*2)/8 = 0.5.
        float c11 = inv * (m15 * (m10 * m5) - m14 * (m11 * m5) - m9 * m6 * m15 + m13 * (m11 * m6) + m7 * m9 * m14 - m13 * (m10 * m7));
        float c12 = inv * (m10 * m3 * m13 + (m14 * (m11 * m1) + m15 * (-m1 * m10) + m9 * m2 * m15 - m2 * m11 * m13 - m9 * m3 * m14));
        float c13 = (m15 * (m6 * m1) - m14 * (m7 * m1) - m2 * m5 * m15 + m13 * (m2 * m7) + m14 * (m3 * m5) - m13 * (m3 * m6))
                * inv;
        float c14 = (m5 * m2 * m11 + (m7 * m1 * m10 + m6 * -m1 * m11) - m9 * (m7 * m2) - m10 * (m5 * m3) + m6 * m3 * m9) * inv;
        float c21 = inv * (m4 * m11 * m14 + m10 * -m4 * m15 + m8 * m6 * m15 - m6 * m11 * m12 - m7 * m8 * m14 + m12 * (m7 * m10));
        float c22 = (m0 * m10 * m15 - m11 * m0 * m14 - m2 * m8 * m15 + m11 * m2 * m12 + m14 * (m8 * m3) - m10 * m3 * m12) * inv;
        float c23 = (m3 * m6 * m12 + (-m0 * m6 * m15 + m14 * (m7 * m0) + m4 * m2 * m15 - m12 * (m2 * m7) - m14 * (m4 * m3)))
                * inv;
        float c24 = (m8 * (m7 * m2) + (m0 * m6 * m11 - m0 * m7 * m10 - m2 * m4 * m11) + m10 * (m4 * m3) - m3 * m6 * m8) * inv;
        float c31 = (m15 * (m4 * m9) - m4 * m11 * m13 - m15 * (m8 * m5) + m11 * m5 * m12 + m13 * (m8 * m7) - m7 * m9 * m12) * inv;
        float c32 = (m1 * m8 * m15 + (m15 * (-m0 * m9) + m0 * m11 * m13) - m1 * m11 * m12 - m8 * m3 * m13 + m9 * m3 * m12) * inv;
        float c33 = (m0 * m5 * m15 - m0 * m7 * m13 - m15 * (m4 * m1) + m7 * m1 * m12 + m13 * (m4 * m3) - m3 * m5 * m12) * inv;
        float c34 = (m7 * m0 * m9 + -m0 * m5 * m11 + m1 * m4 * m11 - m1 * m7 * m8 - m9 * (m3 * m4) + m8 * (m5 * m3)) * inv;
        float c41 = inv
                * (m6 * m9 * m12 + (m10 * m4 * m13 + m14 * (-m4 * m9) + m14 * (m8 * m5) - m12 * (m5 * m10) - m13 * (m8 * m6)));
        float c42 = (m13 * (m2 * m8) + (m9 * m0 * m14 - m13 * (m0 * m10) - m8 * m1 * m14 + m10 * m1 * m12) - m12 * (m9 * m2))
                * inv;
        float c43 = inv
                * (m14 * (m1 * m4) + (m14 * (m5 * -m0) + m13 * (m6 * m0)) - m12 * (m1 * m6) - m2 * m4 * m13 + m12 * (m2 * m5));
        float c44 = inv
                * (m4 * m2 * m9 + (m1 * m6 * m8 + (m10 * (m0 * m5) - m9 * (m0 * m6) - m4 * m1 * m10)) - m5 * m2 * m8);

        // The write-back starts only after every cofactor exists. Writing earlier would feed new
        // values into the cofactors still to be computed.
        m0 = c11;
        m1 = c12;
        m2 = c13;
        m3 = c14;
        m4 = c21;
        m5 = c22;
        m6 = c23;
        m7 = c24;
        m8 = c31;
        m9 = c32;
        m10 = c33;
        m11 = c34;
        m12 = c41;
        m13 = c42;
        m14 = c43;
        m15 = c44;
    }


    /**
     * Sets all sixteen entries to 0, which gives the zero matrix rather than the identity.
     * determinant then returns 0, and inverting the result yields non-finite entries.
     */
    public void zero() {
        zeroAlt(-581060039);
    }

    /**
     * Full cofactor expansion of the 4x4 determinant, the same expression determinant uses but
     * without the exception wrapper. For diag(2, 3, 4, 1) only the m0*m5*m10*m15 term survives,
     * giving 24.
     */
    float determinantAlt() {
        return m8 * (m3 * m5) * m14 + (m11 * (m5 * m2) * m12 + (m15 * (m1 * m6 * m8) + (m5 * m0 * m10 * m15
                - m14 * (m11 * (m0 * m5)) - m9 * (m0 * m6) * m15 + m0 * m6 * m11 * m13 + m14 * (m9 * (m7 * m0))
                - m7 * m0 * m10 * m13 - m10 * (m4 * m1) * m15 + m14 * (m4 * m1 * m11)) - m12 * (m11 * (m6 * m1))
                - m8 * (m7 * m1) * m14 + m12 * (m7 * m1 * m10) + m9 * (m4 * m2) * m15 - m13 * (m11 * (m2 * m4))
                - m15 * (m8 * (m2 * m5))) + m8 * (m7 * m2) * m13 - m12 * (m9 * (m7 * m2)) - m9 * (m4 * m3) * m14
                + m13 * (m10 * (m3 * m4))) - m5 * m3 * m10 * m12 - m6 * m3 * m8 * m13 + m12 * (m3 * m6 * m9);
    }

    /**
     * Overwrites every entry. The fourth argument goes only to m15, the homogeneous corner, while
     * m12..m14 are set to 0, so the result carries no translation.
     */
    public void setScaleTranslate(float scaleX, float scaleY, float scaleZ, float translateW) {
        m0 = scaleX;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = scaleY;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = scaleZ;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = translateW;
    }

    /**
     * Loads a Matrix4x3 through setFromRaw. Its first three rows become the axis columns, its
     * fourth row becomes m12..m14, and the fourth row of this matrix is forced to (0, 0, 0, 1).
     */
    public void loadRaw(Matrix4x3 quaternion) {
        setFromRaw(this, quaternion, 743547356);
    }

    /**
     * Builds a rigid transform. The upper 3x3 comes from transform.rotation by the
     * quaternion-to-rotation formula, the translation goes into m12..m14, m3, m7 and m11 are set
     * to 0 and m15 to 1. transform.scale is not read.
     */
    public void setFromTransform(Transform transform) {
        // Each pairwise product of the quaternion components is computed once and reused. Sums
        // such as zw + xy + zw + xy are 2(xy + zw) written without a multiply.
        float ww = transform.rotation.w * transform.rotation.w;
        float xw = transform.rotation.x * transform.rotation.w;
        float yw = transform.rotation.y * transform.rotation.w;
        float zw = transform.rotation.z * transform.rotation.w;
        float xx = transform.rotation.x * transform.rotation.x;
        float xy = transform.rotation.x * transform.rotation.y;
        float zx = transform.rotation.z * transform.rotation.x;
        float yy = transform.rotation.y * transform.rotation.y;
        float yz = transform.rotation.y * transform.rotation.z;
        float zz = transform.rotation.z * transform.rotation.z;
        // The diagonal uses ww + xx - yy - zz rather than 1 - 2(yy + zz), so a non-unit quaternion
        // scales the axes by its squared length. For example, w = 2 with x = y = z = 0 gives m0 =
        // 4.
        m0 = ww + xx - zz - yy;
        // Worked case: a 90 degree turn about z has w = z = 0.7071, so ww = zz = zw = 0.5 and all
        // other products are 0. That gives m0 = 0, m1 = 1, m4 = -1 and m5 = 0, which sends the x
        // axis onto y.
        m1 = zw + (xy + (zw + xy));
        m2 = zx - yw - yw + zx;
        m4 = xy + (xy - zw - zw);
        m5 = ww + yy - xx - zz;
        m6 = yz + (yz + xw) + xw;
        m8 = zx + (yw + zx) + yw;
        m9 = yz + (yz - xw - xw);
        m10 = ww + zz - yy - xx;
        // The bottom row is reset explicitly because it is not part of the rotation formula.
        // Without this, any earlier projection terms in m3, m7 or m11 would survive the load.
        m11 = 0.0F;
        m7 = 0.0F;
        m3 = 0.0F;
        m12 = transform.translation.x;
        m13 = transform.translation.y;
        m14 = transform.translation.z;
        m15 = 1.0F;
    }

    /**
     * Writes all sixteen entries, so nothing from the earlier contents remains.
     */
    public void setIdentityAlt2() {
        m0 = 1.0F;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = 1.0F;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = 1.0F;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = 1.0F;
    }

    /**
     * Applies the full matrix to the point (px, py, pz, 1). out[0..2] receive the transformed
     * position, and out[3] receives w, without any division, when out has a fourth slot. An out
     * with fewer than three slots fails, and the error is rethrown through ExceptionWrapper.wrap.
     */
    public void transformPoint(float px, float py, float pz, float[] out, byte flag) {
        try {
            // Worked example: with m12 = 5 and otherwise identity, the point (1, 2, 3) lands at
            // (6, 2, 3).
            out[0] = m12 + (px * m0 + m4 * py + pz * m8);
            out[1] = m13 + (m5 * py + px * m1 + m9 * pz);
            out[2] = m14 + (m6 * py + px * m2 + pz * m10);
            if (out.length > 3) {
                if (flag == 32) {
                    throw new IllegalStateException();
                }
                out[3] = px * m3 + m7 * py + pz * m11 + m15;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ar(" + ')');
        }
    }

    /**
     * Copies all sixteen fields of other through copyFrom. The values array is not copied.
     */
    public void set(Mat4 other) {
        copyFrom(this, other, -30226411);
    }

    /**
     * Same formula as setFromTransform but written into result. Rotation comes from q.rotation and
     * translation from q.translation, the bottom row is cleared and m15 is set to 1. q.scale is
     * not read.
     */
    public static void setRotation(Mat4 result, Transform q, byte flag) {
        if (result == null) {
            result.setFromTransformD(q, flag);
            return;
        }
        float ww = q.rotation.w * q.rotation.w;
        float wx = q.rotation.w * q.rotation.x;
        float yw = q.rotation.y * q.rotation.w;
        float zw = q.rotation.z * q.rotation.w;
        float xx = q.rotation.x * q.rotation.x;
        float yx = q.rotation.y * q.rotation.x;
        float zx = q.rotation.z * q.rotation.x;
        float yy = q.rotation.y * q.rotation.y;
        float zy = q.rotation.z * q.rotation.y;
        float zz = q.rotation.z * q.rotation.z;
        result.m0 = ww + xx - zz - yy;
        result.m1 = zw + yx + zw + yx;
        result.m2 = zx - yw - yw + zx;
        result.m4 = yx - zw - zw + yx;
        result.m5 = ww + yy - xx - zz;
        result.m6 = zy + zy + wx + wx;
        result.m8 = zx + zx + yw + yw;
        result.m9 = zy - wx - wx + zy;
        result.m10 = ww + zz - yy - xx;
        result.m11 = 0.0F;
        result.m7 = 0.0F;
        result.m3 = 0.0F;
        result.m12 = q.translation.x;
        result.m13 = q.translation.y;
        result.m14 = q.translation.z;
        result.m15 = 1.0F;
    }

    /**
     * Writes only the nine rotation entries. The translation, m3, m7, m11 and m15 keep their
     * previous values, so reset to identity first when a pure rotation is needed.
     */
    public void setFromQuatB(Quaternion rotation) {
        float ww = rotation.w * rotation.w;
        float wx = rotation.w * rotation.x;
        float yw = rotation.y * rotation.w;
        float wz = rotation.w * rotation.z;
        float xx = rotation.x * rotation.x;
        float yx = rotation.y * rotation.x;
        float xz = rotation.x * rotation.z;
        float yy = rotation.y * rotation.y;
        float zy = rotation.z * rotation.y;
        float zz = rotation.z * rotation.z;
        m0 = ww + xx - zz - yy;
        m1 = yx + (yx + wz) + wz;
        m2 = xz + (xz - yw - yw);
        m4 = yx - wz - wz + yx;
        m5 = ww + yy - xx - zz;
        m6 = wx + (wx + zy + zy);
        m8 = yw + (xz + (xz + yw));
        m9 = zy + (zy - wx - wx);
        m10 = ww + zz - yy - xx;
    }

    /**
     * Passes a flag of -47. Because that is never 32, transformPoint fills w whenever out has a
     * fourth slot.
     */
    public void transformPointRr(float x, float y, float z, float[] out) {
        transformPoint(x, y, z, out, (byte) -47);
    }

    /**
     * Every field starts at 0 here, since this constructor does not run the identity constructor,
     * and set then overwrites all sixteen with source's values. source must not be null because
     * copyFrom reads its fields.
     */
    public Mat4(Mat4 source) {
        set(source);
    }

    // =========================
    // Setters
    // =========================
    public void applyQuat(Quaternion quat) {
        // Rotation-only load. Nine entries come from the quaternion and the rest are left
        // untouched.
        setFromQuatStatic(this, quat, (byte) 22);
    }

    /**
     * Per-tick facing update for an actor. First it turns the actor's target, if any, into a
     * wanted orientation. Then it applies an explicit face direction when the actor is not moving.
     * Then it steps the current orientation toward the target by at most turnSpeed and picks a
     * turning animation. Every return path calls ActorEntity.endUpdate to pair with the beginUpdate at
     * the top.
     */
    static final void updateFacing(WorldView view, ActorEntity actor, int tick, int check) {
        // Each normal return below, including the early ones, calls endUpdate to match this call.
        ActorEntity.beginUpdate(view, actor, tick);
        try {
            // The slot value, read through its multiplier, is -1 when the actor has no target. Any
            // other value is an index into the NPC table or, from 65536 up, the player table.
            if (-1 != 1522989067 * actor.slotTick) {
                if (check <= -2105448726) {
                    ActorEntity.endUpdate(view, actor, tick);
                    return;
                }
                Object previousActor = null;
                Object previousView = null;
                // indices from 65536 on refer to players, below to npcs
                int playerOffset = 65536;
                ActorEntity targetActor;
                WorldView targetView;
                if (1522989067 * actor.slotTick < playerOffset) {
                    // NPCs are fetched by index from the world view's entries, while players are
                    // fetched with findTile after the 65536 offset is removed.
                    targetView = NpcLookup.findWorldView(actor.slotTick * 1522989067, client.worldViews.topLevelView, (byte) -93);
                    targetActor = (ActorEntity) targetView.entries.get(actor.slotTick * 1522989067);
                } else {
                    // Example: a slot value of 65541 selects player index 5 in the world view that
                    // PlayerLookup returns.
                    int playerIndex = 1522989067 * actor.slotTick - playerOffset;
                    targetView = PlayerLookup.findWorldView(playerIndex, client.worldViews.topLevelView, -424841541);
                    targetActor = (ActorEntity) targetView.findTile(playerIndex);
                }
                // A missing target leaves targetOrientation as it was, unless autoClearTarget is
                // set, in which case the target is dropped.
                if (null != targetActor) {
                    if (check <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    // The actor's own position comes from a pooled vector with y fixed at 0. Both
                    // vectors are released once dx and dz have been taken from them.
                    Vector3 ownPosition = Vector3Pool.obtain(actor.localX * -57431313, 0.0F, -1226890569 * actor.localY, 1330122408);
                    Vector3 targetPosition;
                    // If the actor and its target are in different world views, the target's
                    // position is converted into the actor's coordinate space. When one side's
                    // view id is -1, only the other side's world entity is used: toMainWorld for
                    // the target's entity, or toLocalWorld for the actor's entity.
                    if (view.id * 1556374901 != 1556374901 * targetView.id) {
                        if (-1 == view.id * 1556374901) {
                            targetPosition = ((WorldEntity) client.worldViews.topLevelView.worldEntities.get(targetView.id * 1556374901))
                                    .toMainWorld(targetActor.localX * -57431313, targetActor.localY * -1226890569, -954271578);
                        } else if (-1 == 1556374901 * targetView.id) {
                            if (check <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            targetPosition = ((WorldEntity) client.worldViews.topLevelView.worldEntities.get(1556374901 * view.id))
                                    .toLocalWorld(targetActor.localX * -57431313, -1226890569 * targetActor.localY, (byte) 1);
                        } else {
                            // Neither id is -1, so the position goes through main-world space: the
                            // target's entity converts it out and the actor's entity converts it
                            // in. The intermediate vector is released right away.
                            WorldEntity targetEntity = (WorldEntity) client.worldViews.topLevelView.worldEntities.get(1556374901 * targetView.id);
                            WorldEntity ownEntity = (WorldEntity) client.worldViews.topLevelView.worldEntities.get(1556374901 * view.id);
                            Vector3 mainPosition = targetEntity.toMainWorld(targetActor.localX * -57431313,
                                    targetActor.localY * -1226890569, -1295849182);
                            // The main-world x and z are truncated to int before toLocalWorld
                            // receives them.
                            targetPosition = ownEntity.toLocalWorld((int) mainPosition.x, (int) mainPosition.z, (byte) 1);
                            mainPosition.release(-2128871023);
                        }
                    } else {
                        targetPosition = Vector3Pool.obtain(targetActor.localX * -57431313, 0.0F, targetActor.localY * -1226890569,
                                1701032794);
                    }
                    // dx and dz point from the target to the actor, truncated to whole units, and
                    // are passed to AngleMath.angleOf as they are.
                    int dx = (int) (ownPosition.x - targetPosition.x);
                    int dz = (int) (ownPosition.z - targetPosition.z);
                    // When both dx and dz are 0, the actor stands on its target. No direction can
                    // be derived, so targetOrientation is left unchanged.
                    if (0 == dx) {
                        if (check <= -2105448726) {
                            throw new IllegalStateException();
                        }
                        if (dz != 0) {
                            if (check <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            actor.targetOrientation = AngleMath.angleOf(dx, dz, 1183060743) * 1288584319;
                        }
                    } else {
                        actor.targetOrientation = AngleMath.angleOf(dx, dz, 1183060743) * 1288584319;
                    }
                    ownPosition.release(-2033895906);
                    targetPosition.release(-1536004231);
                } else if (actor.autoClearTarget) {
                    if (check <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    actor.slotTick = -1996346275;
                    actor.setInteracting(-1);
                    actor.autoClearTarget = false;
                }
            }
            // The face direction is applied only when the actor has no path, or when its path
            // delay is still positive. In any other case the whole block is skipped, including
            // clearFaceDirection.
            faceCheck: {
                if (actor.pathLength * -859513317 != 0) {
                    if (actor.pathDelay * 1659515619 <= 0) {
                        break faceCheck;
                    }
                    if (check <= -2105448726) {
                        throw new IllegalStateException();
                    }
                }
                int direction = -1;
                if (actor.faceDirection * 557661907 != -1) {
                    if (check <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    direction = actor.faceDirection * 557661907;
                }
                if (-1 != direction) {
                    if (check <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    // An actor with instantTurn snaps its orientation to the new target at once.
                    // Other actors turn toward it step by step below.
                    actor.targetOrientation = direction * 1288584319;
                    if (actor.instantTurn) {
                        actor.orientation = 251124577 * actor.targetOrientation;
                    }
                }
                // The face direction is used once: it is cleared whether or not it was set.
                actor.clearFaceDirection((byte) 115);
            }
            // Orientations use 2048 steps per full turn, so the masked difference always lies in
            // 0..2047. Example: a target of 100 and an orientation of 2000 give (100 - 2000) &
            // 0x7ff = 148, a short turn in the positive direction.
            int delta = -1312455809 * actor.targetOrientation - -1517311265 * actor.orientation & 0x7ff;
            if (delta != 0) {
                if (check <= -2105448726) {
                    ActorEntity.endUpdate(view, actor, tick);
                    return;
                }
                int leftSign = -1;
                int rightSign = 1;
                // The turn counter is bumped on every tick that has a nonzero delta, and it
                // restarts at 0 once the actor faces its target.
                actor.turnTicks += 1078310357;
                int sign;
                // Above 1024, which is half a turn, the shorter way round is negative. For
                // example, a delta of 1900 means turning 148 steps backwards instead of 1900
                // forwards.
                if (delta > 1024) {
                    if (check <= -2105448726) {
                        ActorEntity.endUpdate(view, actor, tick);
                        return;
                    }
                    sign = -1;
                } else {
                    sign = 1;
                }
                int turnDirection = sign;
                // Steps the orientation by turnSpeed in the chosen direction before checking for
                // overshoot. The sum may leave the 0..2047 range and is wrapped at the end of the
                // branch.
                actor.orientation += -663842529 * (actor.turnSpeed * 2067373969 * turnDirection);
                int turning = 1;
                // The orientation snaps to the target whenever the remaining gap is less than one
                // step in the direction of travel: delta < turnSpeed going forward, or delta >
                // 2048 - turnSpeed going backward. With a turnSpeed of 32, a delta of 20 snaps,
                // 2030 snaps because it exceeds 2016, and 500 keeps turning.
                if (delta >= 2067373969 * actor.turnSpeed) {
                    if (check <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    if (delta > 2048 - 2067373969 * actor.turnSpeed) {
                        if (check <= -2105448726) {
                            ActorEntity.endUpdate(view, actor, tick);
                            return;
                        }
                        actor.orientation = 251124577 * actor.targetOrientation;
                        // turning = 0 marks that the target was reached on this tick, and the
                        // animation choice below reads it.
                        turning = 0;
                    }
                } else {
                    actor.orientation = 251124577 * actor.targetOrientation;
                    turning = 0;
                }
                sequenceUpdate: {
                    // Turn animations are considered only for actors with a positive turnSpeed
                    // whose current movement sequence is their idle one. Other sequences, such as
                    // walking, are left in place.
                    if (2067373969 * actor.turnSpeed > 0
                            && actor.currentMovementSequence((byte) 0) == actor.idleSequence * -1804262973) {
                        // During the first 25 turning ticks, as read through the multiplier, a
                        // tick that reached the target leaves the sequence alone. After that, a
                        // turn animation is picked even on the final step.
                        if (-1790583939 * actor.turnTicks <= 25) {
                            if (check <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            if (turning == 0) {
                                break sequenceUpdate;
                            }
                            if (check <= -2105448726) {
                                throw new IllegalStateException();
                            }
                        }
                        // Negative turns use turnLeftSequence when it is set. Positive turns use
                        // turnRightSequence when it is set, and walkSequence otherwise. A negative
                        // turn with no left sequence also falls back to walkSequence.
                        if (turnDirection == -1 && -1 != 908047871 * actor.turnLeftSequence) {
                            if (check <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            actor.setMovementSequence(908047871 * actor.turnLeftSequence, -87198743);
                        } else if (turnDirection == 1) {
                            if (check <= -2105448726) {
                                ActorEntity.endUpdate(view, actor, tick);
                                return;
                            }
                            if (actor.turnRightSequence * 266557333 != -1) {
                                if (check <= -2105448726) {
                                    ActorEntity.endUpdate(view, actor, tick);
                                    return;
                                }
                                actor.setMovementSequence(actor.turnRightSequence * 266557333, -1513697033);
                            } else {
                                actor.setMovementSequence(actor.walkSequence * -355125629, 427811900);
                            }
                        } else {
                            actor.setMovementSequence(actor.walkSequence * -355125629, 427811900);
                        }
                    }
                }
                // Wraps the orientation back into 0..2047. For example, 2040 plus a step of 32
                // becomes 24.
                actor.orientation = -663842529 * (actor.orientation * -1517311265 & 0x7ff);
            } else {
                // The actor already faces its target. An auto-clearing actor drops that target
                // now, and the turn counter restarts at 0 for the next turn.
                if (actor.autoClearTarget) {
                    actor.slotTick = -1996346275;
                    actor.setInteracting(-1);
                    actor.autoClearTarget = false;
                }
                actor.turnTicks = 0;
            }
            // Movement is updated after facing, so it sees the orientation from this tick.
            ActorUpdater.updateMovement(view, actor, (byte) -112);
            ActorEntity.endUpdate(view, actor, tick);
            return;
        } catch (RuntimeException e) {
            // A runtime failure anywhere above is rethrown through ExceptionWrapper.wrap, so on
            // that path endUpdate is not called.
            throw ExceptionWrapper.wrap(e, "rf.hw(" + ')');
        }
    }

    /**
     * isInPlace selects the stream format. true reads six signed shorts, three angles followed by
     * three translation values. false reads sixteen floats into m0..m15 in index order.
     */
    void read(Buffer reader, boolean isInPlace, int codegenSeed) {
        if (isInPlace) {
            int seed = -1009180437;
            try {
                if (isInPlace) {
                    if (seed == -217209667) {
                        throw new IllegalStateException();
                    }
                    // Starts from a fresh Matrix4x3 and rotates about X, Y and Z in that order,
                    // converting each angle with AngleUtil.toRadians, then applies the translation
                    // shorts. The order of the six readShort calls is the order of the values in
                    // the stream.
                    Matrix4x3 quaternion = new Matrix4x3();
                    Matrix4x3.rotateX(quaternion, AngleUtil.toRadians(reader.readShort((byte) -19), (byte) 33), 1792917094);
                    quaternion.rotateY(AngleUtil.toRadians(reader.readShort((byte) -62), (byte) -118), -1545348981);
                    quaternion.rotateZ(AngleUtil.toRadians(reader.readShort((byte) -75), (byte) -57), 271087354);
                    Matrix4x3.translate(quaternion, reader.readShort((byte) -32), reader.readShort((byte) -110),
                            reader.readShort((byte) -24), (byte) 0);
                    // setFromRaw overwrites all sixteen fields, so nothing from the previous
                    // contents survives.
                    setFromRaw(this, quaternion, 743547356);
                } else {
                    for (int i = 0; i < 16 && seed != -217209667; ++i) {
                        this.values[i] = reader.readFloat(2007885799);
                    }
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "rf.ah(" + ')');
            }
        } else {
            // Sixteen consecutive floats stored in field order, starting with m0. The stream
            // therefore holds the three axis columns with their w terms, followed by the
            // translation column.
            m0 = reader.readFloatDefault();
            m1 = reader.readFloatDefault();
            m2 = reader.readFloatDefault();
            m3 = reader.readFloatDefault();
            m4 = reader.readFloatDefault();
            m5 = reader.readFloatDefault();
            m6 = reader.readFloatDefault();
            m7 = reader.readFloatDefault();
            m8 = reader.readFloatDefault();
            m9 = reader.readFloatDefault();
            m10 = reader.readFloatDefault();
            m11 = reader.readFloatDefault();
            m12 = reader.readFloatDefault();
            m13 = reader.readFloatDefault();
            m14 = reader.readFloatDefault();
            m15 = reader.readFloatDefault();
        }
    }

    /**
     * Euler angles taken from the rotation part, with the y angle from m2. The ±0.999 bounds keep
     * cos(y) away from zero before m6, m10, m1 and m0 are divided by it. Past that range the x
     * angle is fixed at 0 and the z angle comes from m4 and m5.
     */
    float[] anglesXyz() {
        float[] result = new float[3];
        if (m2 < 0.999D && m2 > -0.999D) {
            // Worked case: the identity has m2 = 0, so y = 0 and cos y = 1, which gives x =
            // atan2(0, 1) = 0 and z = atan2(0, 1) = 0.
            result[1] = (float) (-Math.asin(m2));
            double cy = Math.cos(result[1]);
            result[0] = (float) Math.atan2(m6 / cy, m10 / cy);
            result[2] = (float) Math.atan2(m1 / cy, m0 / cy);
        } else {
            result[0] = 0.0F;
            // atan2(-m2, 0) is +pi/2 or -pi/2 depending on the sign of m2, which pins y at the
            // pole. z then takes the remaining rotation from m4 and m5.
            result[1] = (float) Math.atan2(-m2, 0.0D);
            result[2] = (float) Math.atan2(-m4, m5);
        }
        return result;
    }

    /**
     * Rotation-only load into result. The nine 3x3 entries come from quat, and the translation and
     * fourth row keep their values.
     */
    public static void setFromQuatStatic(Mat4 result, Quaternion quat, byte flag) {
        if (result != null) {
            try {
                float ww = quat.w * quat.w;
                float wx = quat.w * quat.x;
                float yw = quat.y * quat.w;
                float wz = quat.w * quat.z;
                float xx = quat.x * quat.x;
                float yx = quat.y * quat.x;
                float xz = quat.x * quat.z;
                float yy = quat.y * quat.y;
                float zy = quat.z * quat.y;
                float zz = quat.z * quat.z;
                // Example: the identity quaternion (w = 1) yields m0 = m5 = m10 = 1 and 0 for the
                // other six rotation entries.
                result.m0 = ww + xx - zz - yy;
                result.m1 = yx + (yx + wz) + wz;
                result.m2 = xz + (xz - yw - yw);
                result.m4 = yx - wz - wz + yx;
                result.m5 = ww + yy - xx - zz;
                result.m6 = wx + (wx + zy + zy);
                result.m8 = yw + (xz + (xz + yw));
                result.m9 = zy + (zy - wx - wx);
                result.m10 = ww + zz - yy - xx;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "rf.ag(" + ')');
            }
        } else {
            result.setFromQuatD(quat, flag);
        }
    }

    /**
     * Overwrites all sixteen entries to form diag(x, y, z, w). Off-diagonal terms and the
     * translation become 0.
     */
    public void setDiagonalValues(float x, float y, float z, float w, int flag) {
        try {
            m0 = x;
            m1 = 0.0F;
            m2 = 0.0F;
            m3 = 0.0F;
            m4 = 0.0F;
            m5 = y;
            m6 = 0.0F;
            m7 = 0.0F;
            m8 = 0.0F;
            m9 = 0.0F;
            m10 = z;
            m11 = 0.0F;
            m12 = 0.0F;
            m13 = 0.0F;
            m14 = 0.0F;
            m15 = w;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.az(" + ')');
        }
    }

    public static float transformXOf(Mat4 mat, float x, float y, float z, byte flag) {
        if (mat == null) {
            return mat.transformWAlt(x, x, x, flag);
        } else {
            try {
                // x component of a full point transform: row 0, that is m0, m4, m8 and m12, dotted
                // with (x, y, z, 1). With the identity and m12 = 5, an x of 1 maps to 6.
                return mat.m0 * x + mat.m4 * y + mat.m8 * z + mat.m12;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "rf.ae(" + ')');
            }
        }
    }

    // =========================
    // Alternates / Validation
    // =========================
    public static boolean isFlagged(Toggle flagged) {
        // Returns true only when flagged.value multiplied by -1298201199 is exactly 1. The field
        // is never compared raw.
        return flagged.value * -1298201199 == 1;
    }

    /**
     * The lengths of the three axis vectors, i.e. the per-axis scale. A pure rotation gives 1, 1,
     * 1.
     */
    public float[] axisLengthsAlt() {
        float[] lengths = new float[3];
        Vector3 axisX = new Vector3(m0, m1, m2);
        Vector3 axisY = new Vector3(m4, m5, m6);
        Vector3 axisZ = new Vector3(m8, m9, m10);
        // Example: diag(2, 3, 4, 1) gives 2, 3 and 4. Rotating the matrix leaves these lengths
        // unchanged, because each one is the length of an axis column.
        lengths[0] = axisX.length(527305698);
        lengths[1] = axisY.length(1392978414);
        lengths[2] = axisZ.length(-25382325);
        return lengths;
    }

    /**
     * Same expansion as determinantAlt, with any runtime failure rethrown through
     * ExceptionWrapper.wrap. invert and invertAlt divide 1 by this value.
     */
    float determinant(int flag) {
        try {
            return m8 * (m3 * m5) * m14 + (m11 * (m5 * m2) * m12 + (m15 * (m1 * m6 * m8) + (m5 * m0 * m10 * m15
                    - m14 * (m11 * (m0 * m5)) - m9 * (m0 * m6) * m15 + m0 * m6 * m11 * m13 + m14 * (m9 * (m7 * m0))
                    - m7 * m0 * m10 * m13 - m10 * (m4 * m1) * m15 + m14 * (m4 * m1 * m11)) - m12 * (m11 * (m6 * m1))
                    - m8 * (m7 * m1) * m14 + m12 * (m7 * m1 * m10) + m9 * (m4 * m2) * m15 - m13 * (m11 * (m2 * m4))
                    - m15 * (m8 * (m2 * m5))) + m8 * (m7 * m2) * m13 - m12 * (m9 * (m7 * m2)) - m9 * (m4 * m3) * m14
                    + m13 * (m10 * (m3 * m4))) - m5 * m3 * m10 * m12 - m6 * m3 * m8 * m13 + m12 * (m3 * m6 * m9);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.aq(" + ')');
        }
    }

    /**
     * Compares the values arrays with !=, not the fields. A NaN entry therefore makes a matrix
     * unequal even to itself, and 0.0 counts as equal to -0.0. equals, which uses Float.compare,
     * gives the opposite result in both cases.
     */
    public boolean sameValuesAlt(Object other) {
        if (!(other instanceof Mat4)) {
            return false;
        }
        Mat4 matrix = (Mat4) other;
        for (int i = 0; i < 16; i++) {
            if (values[i] != matrix.values[i]) {
                return false;
            }
        }
        return true;
    }

    // Scrambled variant, reached only through the null path of invert
    public void invertAlt2(int flag) {
        try {
            float inv = 1.0F / determinant(-434224044);
            float c11 = inv * (m3 * (m1 * m7) - m8 * (m3 * m10) - m13 * m15 * m10 + m13 * (m2 * m1) + m11 * m0 * m1 - m12 * (m4 * m5));
            float c12 = inv
                    * (m3 * m12 * m11 + (m15 * (m7 * m15) + m10 * (-m13 * m8) + m13 * m10 * m1 - m13 * m6 * m0 - m7 * m1 * m9));
            float c13 = (m1 * (m6 * m13) - m4 * (m11 * m14) - m3 * m14 * m7 + m14 * (m5 * m10) + m7 * (m15 * m9)
                    - m11 * (m5 * m11)) * inv;
            float c14 = (m2 * m9 * m1 + (m12 * m12 * m3 + m12 * -m10 * m3) - m5 * (m8 * m1) - m9 * (m11 * m7) + m10 * m15 * m11)
                    * inv;
            float c21 = inv * (m15 * m12 * m2 + m9 * -m4 * m0 + m0 * m5 * m3 - m15 * m14 * m2 - m12 * m0 * m3 + m14 * (m4 * m12));
            float c22 = (m0 * m1 * m2 - m3 * m9 * m6 - m3 * m12 * m13 + m4 * m2 * m1 + m8 * (m5 * m1) - m4 * m13 * m5) * inv;
            float c23 = (m2 * m7 * m8 + (-m11 * m15 * m1 + m5 * (m2 * m0) + m1 * m13 * m15 - m8 * (m6 * m2) - m5 * (m15 * m3)))
                    * inv;
            float c24 = (m9 * (m4 * m10) + (m6 * m0 * m11 - m13 * m9 * m10 - m12 * m13 * m1) + m0 * (m10 * m4) - m0 * m11 * m15)
                    * inv;
            float c31 = (m2 * (m9 * m6) - m1 * m4 * m10 - m4 * (m8 * m9) + m10 * m9 * m0 + m0 * (m11 * m8) - m6 * m8 * m1)
                    * inv;
            float c32 = (m14 * m11 * m14 + (m4 * (-m0 * m9) + m15 * m8 * m4) - m1 * m7 * m3 - m9 * m5 * m14 + m5 * m2 * m2)
                    * inv;
            float c33 = (m8 * m2 * m1 - m6 * m13 * m13 - m4 * (m9 * m4) + m0 * m9 * m7 + m9 * (m3 * m2) - m7 * m3 * m6)
                    * inv;
            float c34 = (m10 * m6 * m10 + -m9 * m0 * m9 + m9 * m14 * m4 - m10 * m14 * m1 - m4 * (m12 * m12) + m0 * (m14 * m10))
                    * inv;
            float c41 = inv * (m0 * m4 * m14
                    + (m14 * m15 * m11 + m4 * (-m5 * m13) + m1 * (m13 * m4) - m9 * (m12 * m3) - m15 * (m11 * m12)));
            float c42 = (m7 * (m14 * m6) + (m5 * m8 * m8 - m4 * (m1 * m8) - m2 * m3 * m8 + m7 * m11 * m10) - m4 * (m7 * m11))
                    * inv;
            float c43 = inv * (m3 * (m2 * m8) + (m5 * (m15 * -m9) + m3 * (m1 * m14)) - m10 * (m6 * m4) - m4 * m10 * m4
                    + m4 * (m2 * m5));
            float c44 = inv
                    * (m2 * m12 * m13 + (m7 * m2 * m14 + (m9 * (m9 * m9) - m7 * (m11 * m6) - m4 * m15 * m14)) - m4 * m3 * m2);
            this.m4 = c11;
            this.m3 = c12;
            this.m8 = c13;
            this.m15 = c14;
            this.m11 = c21;
            this.m0 = c22;
            this.m7 = c23;
            this.m1 = c24;
            this.m4 = c31;
            this.m13 = c32;
            this.m14 = c33;
            this.m10 = c34;
            this.m3 = c41;
            this.m8 = c42;
            this.m11 = c43;
            this.m14 = c44;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.aa(" + ')');
        }
    }

    /**
     * Forwards to transformXOf with this matrix. The result is row 0 dotted with (x, y, z, 1).
     */
    public float transformX(float x, float y, float z) {
        return transformXOf(this, x, y, z, (byte) -117);
    }

    /**
     * Pushes mat4 onto the pool under the pool lock when the count is below the capacity check.
     * Otherwise the matrix is not kept. Its contents are not reset here; the obtain methods reset
     * a matrix as they hand it out. Pushing the same instance twice would let two later obtains
     * return one shared object.
     */
    public static void recycle(Mat4 mat4, int flag) {
        if (mat4 == null) {
            mat4.resetPartial(flag);
        } else {
            try {
                synchronized (Mat4.pool) {
                    if (poolCount * 184680741 < poolCapacity * 453271465) {
                        if (flag == 327116723) {
                            throw new IllegalStateException();
                        }
                        // The count is bumped first, and the new top slot is the bumped count
                        // minus one, so the matrix lands just above the previous top.
                        pool[(poolCount += 1878799021) * 184680741 - 1] = mat4;
                    }
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "rf.ax(" + ')');
            }
        }
    }

    // =========================
    // Math / Transform
    // =========================
    public static void scale(Mat4 mat, float scale, int value) {
        if (mat == null) {
            mat.setUniformScaleAlt(scale, value);
        } else {
            try {
                // Uniform scale built on a fresh identity, so any earlier rotation and translation
                // are discarded. For example, 2 gives diag(2, 2, 2, 1).
                mat.setDiagonalScale(scale, scale, scale, 453850818);
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "rf.as(" + ')');
            }
        }
    }

    /**
     * Same row-0 transform as transformX, computed directly on the fields.
     */
    public float transformXAlt2(float x, float y, float z) {
        return this.m0 * x + this.m4 * y + this.m8 * z + this.m12;
    }

    /**
     * Instance form of scale. It resets to identity and places scale three times on the diagonal
     * through setDiagonalScale.
     */
    public void setUniformScaleAlt(float scale, int flag) {
        try {
            this.setDiagonalScale(scale, scale, scale, 453850818);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.as(" + ')');
        }
    }

    /**
     * Copies exactly sixteen floats of the values array. m0..m15 stay as they were, and
     * other.values must hold at least sixteen entries.
     */
    public void copyValuesAlt(Mat4 other) {
        System.arraycopy(other.values, 0, values, 0, 16);
    }

    /**
     * Element-wise sum over the values arrays only. The m0..m15 fields are not involved.
     */
    public void addValuesAlt2(Mat4 other) {
        for (int i = 0; i < this.values.length; ++i) {
            this.values[i] += other.values[i];
        }
    }

    /**
     * Same stream format as read: packed Euler angles and translation when packed is true,
     * otherwise sixteen floats into m0..m15.
     */
    public static void readStatic(Mat4 target, Buffer reader, boolean packed) {
        if (target == null) {
            target.axisLengthsAlt();
        }
        if (packed) {
            Matrix4x3 raw = new Matrix4x3();
            Matrix4x3.rotateX(raw, AngleUtil.toRadians(reader.readShort((byte) -107), (byte) 3), 1683156235);
            raw.rotateY(AngleUtil.toRadians(reader.readShort((byte) -38), (byte) -55), -1758735947);
            raw.rotateZ(AngleUtil.toRadians(reader.readShort((byte) -53), (byte) -44), 604482499);
            Matrix4x3.translate(raw, reader.readShort((byte) -102), reader.readShort((byte) -33),
                    reader.readShort((byte) -12), (byte) 0);
            setFromRaw(target, raw, 743547356);
        } else {
            target.read(reader, false, 0);
        }
    }

    public void zeroAlt(int flag) {
        try {
            this.m0 = 0.0F;
            this.m1 = 0.0F;
            this.m2 = 0.0F;
            this.m3 = 0.0F;
            this.m4 = 0.0F;
            this.m5 = 0.0F;
            this.m6 = 0.0F;
            this.m7 = 0.0F;
            this.m8 = 0.0F;
            this.m9 = 0.0F;
            this.m10 = 0.0F;
            this.m11 = 0.0F;
            this.m12 = 0.0F;
            this.m13 = 0.0F;
            this.m14 = 0.0F;
            this.m15 = 0.0F;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ay(" + ')');
        }
    }

    /**
     * Same result as transformPoint, without the flag check or the exception wrapper. out needs at
     * least three slots and receives w only when it has a fourth.
     */
    public void transformPointCopy(float x, float y, float z, float[] out) {
        out[0] = this.m12 + (this.m0 * x + this.m4 * y + this.m8 * z);
        out[1] = this.m13 + (this.m1 * x + this.m5 * y + this.m9 * z);
        out[2] = this.m14 + (this.m2 * x + this.m6 * y + this.m10 * z);
        if (out.length > 3) {
            out[3] = this.m3 * x + this.m7 * y + this.m11 * z + this.m15;
        }

    }

    // Scrambled variant, reached only through the null path of setFromRaw
    public void setFromRawAlt(Matrix4x3 raw, int flag) {
        try {
            this.m9 = raw.m30;
            this.m5 = raw.m11;
            this.m4 = raw.m00;
            this.m11 = 0.0F;
            this.m2 = raw.m21;
            this.m3 = raw.m10;
            this.m1 = raw.m20;
            this.m5 = 0.0F;
            this.m1 = raw.m20;
            this.m6 = raw.m02;
            this.m4 = raw.m00;
            this.m9 = 0.0F;
            this.m3 = raw.m32;
            this.m10 = raw.m31;
            this.m13 = raw.m31;
            this.m0 = 1.0F;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.au(" + ')');
        }
    }

    /**
     * Resets to identity first, so rotation and translation are cleared and m15 becomes 1 before
     * the three scales go onto the diagonal. scale, setScale, setUniformScale and
     * setUniformScaleAlt all route through here.
     */
    public void setDiagonalScale(float x, float y, float z, int flag) {
        try {
            this.resetIdentityAlt(1582574616);
            this.m0 = x;
            this.m5 = y;
            this.m10 = z;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.aw(" + ')');
        }
    }

    /**
     * z component: row 2, that is m2, m6, m10 and m14, dotted with (x, y, z, 1).
     */
    public float transformZAlt3(float x, float y, float z) {
        return x * this.m2 + y * this.m6 + this.m10 * z + this.m14;
    }

    /**
     * In-place inverse through the static invert. A singular matrix ends up with non-finite
     * entries.
     */
    public void invertSelf() {
        invert(this, -962389735);
    }

    /**
     * Copies all sixteen fields from source, so copying a matrix onto itself changes nothing. Only
     * the fields move, not the values array.
     */
    public static void copyFrom(Mat4 target, Mat4 source, int flag) {
        if (target == null) {
            target.copyPartial(target, flag);
        }

        target.m0 = source.m0;
        target.m1 = source.m1;
        target.m2 = source.m2;
        target.m3 = source.m3;
        target.m4 = source.m4;
        target.m5 = source.m5;
        target.m6 = source.m6;
        target.m7 = source.m7;
        target.m8 = source.m8;
        target.m9 = source.m9;
        target.m10 = source.m10;
        target.m11 = source.m11;
        target.m12 = source.m12;
        target.m13 = source.m13;
        target.m14 = source.m14;
        target.m15 = source.m15;
    }

    /**
     * Returns v1*v2 - v0*v3. For example, (1, 2, 3, 4) gives 6 - 4 = 2.
     */
    static final float minor2(float v0, float v1, float v2, float v3, byte flag) {
        try {
            return v1 * v2 - v0 * v3;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.af(" + ')');
        }
    }

    /**
     * Array-only copy of sixteen values. The fields are left unchanged.
     */
    public void copyValues(Mat4 other) {
        System.arraycopy(other.values, 0, values, 0, 16);
    }

    /**
     * Back to the identity through resetIdentityAlt. obtain calls this on every pooled matrix it
     * hands out.
     */
    public void reset() {
        resetIdentityAlt(1755837103);
    }

    /**
     * Maps a Matrix4x3 onto the column layout: raw.m00..m02 become m0..m2, raw.m10..m12 become
     * m4..m6, raw.m20..m22 become m8..m10, and raw.m30..m32 become the translation m12..m14. The
     * bottom row is forced to (0, 0, 0, 1).
     */
    public static void setFromRaw(Mat4 target, Matrix4x3 raw, int salt) {
        if (target == null) {
            target.setFromRawAlt(raw, salt);
        } else {
            try {
                target.m0 = raw.m00;
                target.m1 = raw.m01;
                target.m2 = raw.m02;
                target.m3 = 0.0F;
                target.m4 = raw.m10;
                target.m5 = raw.m11;
                target.m6 = raw.m12;
                target.m7 = 0.0F;
                target.m8 = raw.m20;
                target.m9 = raw.m21;
                target.m10 = raw.m22;
                target.m11 = 0.0F;
                target.m12 = raw.m30;
                target.m13 = raw.m31;
                target.m14 = raw.m32;
                target.m15 = 1.0F;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "rf.au(" + ')');
            }
        }
    }

    /**
     * Rotation-only load, the same formula as setFromQuatB. Translation and the fourth row are not
     * written.
     */
    public void setFromQuatC(Quaternion rotation) {
        float ww = rotation.w * rotation.w;
        float wx = rotation.w * rotation.x;
        float yw = rotation.y * rotation.w;
        float wz = rotation.w * rotation.z;
        float xx = rotation.x * rotation.x;
        float yx = rotation.y * rotation.x;
        float xz = rotation.x * rotation.z;
        float yy = rotation.y * rotation.y;
        float zy = rotation.z * rotation.y;
        float zz = rotation.z * rotation.z;
        m0 = ww + xx - zz - yy;
        m1 = yx + (yx + wz) + wz;
        m2 = xz + (xz - yw - yw);
        m4 = yx - wz - wz + yx;
        m5 = ww + yy - xx - zz;
        m6 = wx + (wx + zy + zy);
        m8 = yw + (xz + (xz + yw));
        m9 = zy + (zy - wx - wx);
        m10 = ww + zz - yy - xx;
    }

    /**
     * Same pop as obtain, written as a pre-decrement. The count drops by one step first, and the
     * new count then indexes the top element, which is reset to identity and returned. An empty
     * pool gives a new identity matrix.
     */
    public static Mat4 obtainAlt2() {
        synchronized (pool) {
            if (0 == 184680741 * poolCount) {
                return new Mat4();
            } else {
                pool[(poolCount -= 1878799021) * 184680741].resetIdentityAlt(1385424900);
                return pool[184680741 * poolCount];
            }
        }
    }

    /**
     * Full rigid load, identical to setFromTransform. The rotation fills the upper 3x3, the
     * translation fills m12..m14, and the bottom row becomes (0, 0, 0, 1).
     */
    public void setFromTransformAlt(Transform transform) {
        float ww = transform.rotation.w * transform.rotation.w;
        float xw = transform.rotation.x * transform.rotation.w;
        float yw = transform.rotation.y * transform.rotation.w;
        float zw = transform.rotation.z * transform.rotation.w;
        float xx = transform.rotation.x * transform.rotation.x;
        float xy = transform.rotation.x * transform.rotation.y;
        float zx = transform.rotation.z * transform.rotation.x;
        float yy = transform.rotation.y * transform.rotation.y;
        float yz = transform.rotation.y * transform.rotation.z;
        float zz = transform.rotation.z * transform.rotation.z;
        m0 = ww + xx - zz - yy;
        m1 = zw + (xy + (zw + xy));
        m2 = zx - yw - yw + zx;
        m4 = xy + (xy - zw - zw);
        m5 = ww + yy - xx - zz;
        m6 = yz + (yz + xw) + xw;
        m8 = zx + (yw + zx) + yw;
        m9 = yz + (yz - xw - xw);
        m10 = ww + zz - yy - xx;
        m11 = 0.0F;
        m7 = 0.0F;
        m3 = 0.0F;
        m12 = transform.translation.x;
        m13 = transform.translation.y;
        m14 = transform.translation.z;
        m15 = 1.0F;
    }

    /**
     * In-place adjugate inverse of mat, using the same cofactors as invertAlt. The determinant is
     * taken before any entry changes, and all cofactors are computed before the write-back.
     */
    public static void invert(Mat4 mat, int flag) {
        if (mat == null) {
            mat.invertAlt2(flag);
        } else {
            try {
                // Example: diag(2, 4, 8, 1) has determinant 64 and inverts to diag(0.5, 0.25,
                // 0.125, 1). For instance, c22 = m0*m10*m15/64 = 16/64.
                float inv = 1.0F / mat.determinant(-434224044);
                float c11 = inv * (mat.m15 * (mat.m10 * mat.m5) - mat.m14 * (mat.m11 * mat.m5) - mat.m9 * mat.m6 * mat.m15
                        + mat.m13 * (mat.m11 * mat.m6) + mat.m7 * mat.m9 * mat.m14 - mat.m13 * (mat.m10 * mat.m7));
                float c12 = inv * (mat.m10 * mat.m3 * mat.m13 + (mat.m14 * (mat.m11 * mat.m1) + mat.m15 * (-mat.m1 * mat.m10)
                        + mat.m9 * mat.m2 * mat.m15 - mat.m2 * mat.m11 * mat.m13 - mat.m9 * mat.m3 * mat.m14));
                float c13 = (mat.m15 * (mat.m6 * mat.m1) - mat.m14 * (mat.m7 * mat.m1) - mat.m2 * mat.m5 * mat.m15
                        + mat.m13 * (mat.m2 * mat.m7) + mat.m14 * (mat.m3 * mat.m5) - mat.m13 * (mat.m3 * mat.m6)) * inv;
                float c14 = (mat.m5 * mat.m2 * mat.m11 + (mat.m7 * mat.m1 * mat.m10 + mat.m6 * -mat.m1 * mat.m11)
                        - mat.m9 * (mat.m7 * mat.m2) - mat.m10 * (mat.m5 * mat.m3) + mat.m6 * mat.m3 * mat.m9) * inv;
                float c21 = inv * (mat.m4 * mat.m11 * mat.m14 + mat.m10 * -mat.m4 * mat.m15 + mat.m8 * mat.m6 * mat.m15
                        - mat.m6 * mat.m11 * mat.m12 - mat.m7 * mat.m8 * mat.m14 + mat.m12 * (mat.m7 * mat.m10));
                float c22 = (mat.m0 * mat.m10 * mat.m15 - mat.m11 * mat.m0 * mat.m14 - mat.m2 * mat.m8 * mat.m15
                        + mat.m11 * mat.m2 * mat.m12 + mat.m14 * (mat.m8 * mat.m3) - mat.m10 * mat.m3 * mat.m12) * inv;
                float c23 = (mat.m3 * mat.m6 * mat.m12 + (-mat.m0 * mat.m6 * mat.m15 + mat.m14 * (mat.m7 * mat.m0)
                        + mat.m4 * mat.m2 * mat.m15 - mat.m12 * (mat.m2 * mat.m7) - mat.m14 * (mat.m4 * mat.m3))) * inv;
                float c24 = (mat.m8 * (mat.m7 * mat.m2)
                        + (mat.m0 * mat.m6 * mat.m11 - mat.m0 * mat.m7 * mat.m10 - mat.m2 * mat.m4 * mat.m11)
                        + mat.m10 * (mat.m4 * mat.m3) - mat.m3 * mat.m6 * mat.m8) * inv;
                float c31 = (mat.m15 * (mat.m4 * mat.m9) - mat.m4 * mat.m11 * mat.m13 - mat.m15 * (mat.m8 * mat.m5)
                        + mat.m11 * mat.m5 * mat.m12 + mat.m13 * (mat.m8 * mat.m7) - mat.m7 * mat.m9 * mat.m12) * inv;
                float c32 = (mat.m1 * mat.m8 * mat.m15 + (mat.m15 * (-mat.m0 * mat.m9) + mat.m0 * mat.m11 * mat.m13)
                        - mat.m1 * mat.m11 * mat.m12 - mat.m8 * mat.m3 * mat.m13 + mat.m9 * mat.m3 * mat.m12) * inv;
                float c33 = (mat.m0 * mat.m5 * mat.m15 - mat.m0 * mat.m7 * mat.m13 - mat.m15 * (mat.m4 * mat.m1)
                        + mat.m7 * mat.m1 * mat.m12 + mat.m13 * (mat.m4 * mat.m3) - mat.m3 * mat.m5 * mat.m12) * inv;
                float c34 = (mat.m7 * mat.m0 * mat.m9 + -mat.m0 * mat.m5 * mat.m11 + mat.m1 * mat.m4 * mat.m11
                        - mat.m1 * mat.m7 * mat.m8 - mat.m9 * (mat.m3 * mat.m4) + mat.m8 * (mat.m5 * mat.m3)) * inv;
                float c41 = inv * (mat.m6 * mat.m9 * mat.m12 + (mat.m10 * mat.m4 * mat.m13 + mat.m14 * (-mat.m4 * mat.m9)
                        + mat.m14 * (mat.m8 * mat.m5) - mat.m12 * (mat.m5 * mat.m10) - mat.m13 * (mat.m8 * mat.m6)));
                float c42 = (mat.m13 * (mat.m2 * mat.m8) + (mat.m9 * mat.m0 * mat.m14 - mat.m13 * (mat.m0 * mat.m10)
                        - mat.m8 * mat.m1 * mat.m14 + mat.m10 * mat.m1 * mat.m12) - mat.m12 * (mat.m9 * mat.m2)) * inv;
                float c43 = inv * (mat.m14 * (mat.m1 * mat.m4) + (mat.m14 * (mat.m5 * -mat.m0) + mat.m13 * (mat.m6 * mat.m0))
                        - mat.m12 * (mat.m1 * mat.m6) - mat.m2 * mat.m4 * mat.m13 + mat.m12 * (mat.m2 * mat.m5));
                float c44 = inv * (mat.m4 * mat.m2 * mat.m9 + (mat.m1 * mat.m6 * mat.m8 + (mat.m10 * (mat.m0 * mat.m5)
                        - mat.m9 * (mat.m0 * mat.m6) - mat.m4 * mat.m1 * mat.m10)) - mat.m5 * mat.m2 * mat.m8);
                mat.m0 = c11;
                mat.m1 = c12;
                mat.m2 = c13;
                mat.m3 = c14;
                mat.m4 = c21;
                mat.m5 = c22;
                mat.m6 = c23;
                mat.m7 = c24;
                mat.m8 = c31;
                mat.m9 = c32;
                mat.m10 = c33;
                mat.m11 = c34;
                mat.m12 = c41;
                mat.m13 = c42;
                mat.m14 = c43;
                mat.m15 = c44;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "rf.aa(" + ')');
            }
        }
    }

    /**
     * Copies source.values into target.values, exactly sixteen floats. The fields of both matrices
     * are left alone.
     */
    public static void copyValuesStatic(Mat4 target, Mat4 source) {
        System.arraycopy(source.values, 0, target.values, 0, 16);
    }

    /**
     * Prints the values array, not m0..m15, as four tab-separated lines. The entry at col + 4*row
     * is printed, so line r shows values[4r..4r+3]. An exception from either angle call at the top
     * is rethrown before anything is printed.
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();
        this.extractAngles((byte) -118);
        this.decomposeAngles(1895532594);

        for (int row = 0; row < 4; ++row) {
            for (int col = 0; col < 4; ++col) {
                if (col > 0) {
                    builder.append("\t");
                }

                float value = this.values[col + 4 * row];
                // sqrt(value*value) is |value|. For example, -0.00003 prints as 0.0, while 0.0002
                // prints as it is.
                if (Math.sqrt(value * value) < 1.0E-4F) {
                    value = 0.0F;
                }

                builder.append(value);
            }

            builder.append("\n");
        }

        return builder.toString();
    }


    /**
     * Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, matching Float.equals. That
     * keeps equals consistent with the boxed hash below.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        Mat4 mat4 = (Mat4) other;
        return Float.compare(mat4.m0, this.m0) == 0 && Float.compare(mat4.m1, this.m1) == 0
                && Float.compare(mat4.m2, this.m2) == 0 && Float.compare(mat4.m3, this.m3) == 0
                && Float.compare(mat4.m4, this.m4) == 0 && Float.compare(mat4.m5, this.m5) == 0
                && Float.compare(mat4.m6, this.m6) == 0 && Float.compare(mat4.m7, this.m7) == 0
                && Float.compare(mat4.m8, this.m8) == 0 && Float.compare(mat4.m9, this.m9) == 0
                && Float.compare(mat4.m10, this.m10) == 0 && Float.compare(mat4.m11, this.m11) == 0
                && Float.compare(mat4.m12, this.m12) == 0 && Float.compare(mat4.m13, this.m13) == 0
                && Float.compare(mat4.m14, this.m14) == 0 && Float.compare(mat4.m15, this.m15) == 0;
    }

    @Override
    public int hashCode() {
        // Boxes the sixteen floats. Float.hashCode follows the same bit-level equality as
        // Float.compare, so matrices that are equal here always hash equally.
        return Objects.hash(m0, m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15);
    }

    /**
     * Same as transformPointCopy. w is written only when out has a fourth slot.
     */
    public void transformPointAlt(float x, float y, float z, float[] out) {
        out[0] = this.m12 + (this.m0 * x + this.m4 * y + this.m8 * z);
        out[1] = this.m13 + (this.m1 * x + this.m5 * y + this.m9 * z);
        out[2] = this.m14 + (this.m2 * x + this.m6 * y + this.m10 * z);
        if (out.length > 3) {
            out[3] = this.m3 * x + this.m7 * y + this.m11 * z + this.m15;
        }

    }

    @Override
    public String toString() {
        // Lists m0..m15 in index order. Unlike describe, it prints the fields rather than the
        // values array.
        return "Mat4{" +
                "m0=" + m0 +
                ", m1=" + m1 +
                ", m2=" + m2 +
                ", m3=" + m3 +
                ", m4=" + m4 +
                ", m5=" + m5 +
                ", m6=" + m6 +
                ", m7=" + m7 +
                ", m8=" + m8 +
                ", m9=" + m9 +
                ", m10=" + m10 +
                ", m11=" + m11 +
                ", m12=" + m12 +
                ", m13=" + m13 +
                ", m14=" + m14 +
                ", m15=" + m15 +
                '}';
    }

    /**
     * Computes 31 + Arrays.hashCode(values). It hashes the array rather than the fields, so it
     * generally differs from hashCode.
     */
    public int hashValuesAlt2() {
        int result = 1;
        result = 31 * result + Arrays.hashCode(this.values);
        return result;
    }

    /**
     * Adds other field by field. other may be this, which doubles every entry.
     */
    public void add(Mat4 other, byte lower) {
        this.m0 += other.m0;
        this.m1 += other.m1;
        this.m2 += other.m2;
        this.m3 += other.m3;
        this.m4 += other.m4;
        this.m5 += other.m5;
        this.m6 += other.m6;
        this.m7 += other.m7;
        this.m8 += other.m8;
        this.m9 += other.m9;
        this.m10 += other.m10;
        this.m11 += other.m11;
        this.m12 += other.m12;
        this.m13 += other.m13;
        this.m14 += other.m14;
        this.m15 += other.m15;
    }

    /**
     * z component, row 2 dotted with (x, y, z, 1). A null mat fails on the first field read.
     */
    public static float transformZOf(Mat4 mat, float x, float y, float z) {
        return x * mat.m2 + y * mat.m6 + mat.m10 * z + mat.m14;
    }


    // Scrambled variant, reached only through the null path of setRotation
    public void setFromTransformD(Transform transform, byte flag) {
        float zx = transform.rotation.z * transform.rotation.x;
        float xy = transform.rotation.x * transform.rotation.y;
        float zx2 = transform.rotation.z * transform.rotation.x;
        float zw = transform.rotation.z * transform.rotation.w;
        float zx3 = transform.rotation.z * transform.rotation.x;
        float xw = transform.rotation.x * transform.rotation.w;
        float ww = transform.rotation.w * transform.rotation.w;
        float wz = transform.rotation.w * transform.rotation.z;
        float yz = transform.rotation.y * transform.rotation.z;
        float wz2 = transform.rotation.w * transform.rotation.z;
        this.m5 = zx + zx3 - wz2 - wz;
        this.m10 = zw + xw + zw + xw;
        this.m12 = ww - zx2 - zx2 + ww;
        this.m9 = xw - zw - zw + xw;
        this.m7 = zx + wz - zx3 - wz2;
        this.m11 = yz + yz + xy + xy;
        this.m12 = ww + ww + zx2 + zx2;
        this.m8 = yz - xy - xy + yz;
        this.m10 = zx + wz2 - wz - zx3;
        this.m10 = 0.0F;
        this.m6 = 0.0F;
        this.m5 = 0.0F;
        this.m9 = transform.translation.y;
        this.m15 = transform.scale.z;
        this.m5 = transform.translation.y;
        this.m3 = 1.0F;
    }

    // Scrambled variant, reached only through the null path of setFromQuatStatic
    public void setFromQuatD(Quaternion q, byte flag) {
        try {
            float yw = q.y * q.w;
            float zx = q.z * q.x;
            float zy = q.z * q.y;
            float zw = q.z * q.w;
            float wy = q.w * q.y;
            float xx = q.x * q.x;
            float yw2 = q.y * q.w;
            float yx = q.y * q.x;
            float yz = q.y * q.z;
            float xx2 = q.x * q.x;
            this.m0 = yw + wy - xx2 - yx;
            this.m0 = xx + (xx + zw) + zw;
            this.m3 = yw2 + (yw2 - zy - zy);
            this.m11 = xx - zw - zw + xx;
            this.m12 = yw + yx - wy - xx2;
            this.m3 = zx + (zx + yz + yz);
            this.m13 = zy + (yw2 + (yw2 + zy));
            this.m7 = yz + (yz - zx - zx);
            this.m11 = yw + xx2 - yx - wy;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ag(" + ')');
        }
    }

    public float transformWAlt(float x, float y, float z, byte flag) {
        try {
            return y * this.m0 + x * this.m2 + z * this.m11 + this.m10;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ae(" + ')');
        }
    }


    public static void zeroOut(Mat4 mat) {
        if (mat == null) {
            mat.hashValuesAlt2();
            return;
        }
        // All sixteen entries become 0, the same result as clear.
        mat.m0 = 0.0F;
        mat.m1 = 0.0F;
        mat.m2 = 0.0F;
        mat.m3 = 0.0F;
        mat.m4 = 0.0F;
        mat.m5 = 0.0F;
        mat.m6 = 0.0F;
        mat.m7 = 0.0F;
        mat.m8 = 0.0F;
        mat.m9 = 0.0F;
        mat.m10 = 0.0F;
        mat.m11 = 0.0F;
        mat.m12 = 0.0F;
        mat.m13 = 0.0F;
        mat.m14 = 0.0F;
        mat.m15 = 0.0F;
    }

    /**
     * Same rigid load as setFromTransform: rotation from transform.rotation, translation from
     * transform.translation, and a bottom row of (0, 0, 0, 1).
     */
    public void setFromTransformC(Transform transform) {
        float ww = transform.rotation.w * transform.rotation.w;
        float xw = transform.rotation.x * transform.rotation.w;
        float yw = transform.rotation.y * transform.rotation.w;
        float zw = transform.rotation.z * transform.rotation.w;
        float xx = transform.rotation.x * transform.rotation.x;
        float xy = transform.rotation.x * transform.rotation.y;
        float zx = transform.rotation.z * transform.rotation.x;
        float yy = transform.rotation.y * transform.rotation.y;
        float yz = transform.rotation.y * transform.rotation.z;
        float zz = transform.rotation.z * transform.rotation.z;
        this.m0 = ww + xx - zz - yy;
        this.m1 = zw + (xy + (zw + xy));
        this.m2 = zx - yw - yw + zx;
        this.m4 = xy + (xy - zw - zw);
        this.m5 = ww + yy - xx - zz;
        this.m6 = yz + (yz + xw) + xw;
        this.m8 = zx + (yw + zx) + yw;
        this.m9 = yz + (yz - xw - xw);
        this.m10 = ww + zz - yy - xx;
        this.m11 = 0.0F;
        this.m7 = 0.0F;
        this.m3 = 0.0F;
        this.m12 = transform.translation.x;
        this.m13 = transform.translation.y;
        this.m14 = transform.translation.z;
        this.m15 = 1.0F;
    }

    /**
     * Same output as describe: the values array printed row by row, with near-zero entries shown
     * as 0.0.
     */
    public String describeAlt() {
        StringBuilder builder = new StringBuilder();
        this.extractAngles((byte) 4);
        this.decomposeAngles(1895532594);

        for (int row = 0; row < 4; ++row) {
            for (int col = 0; col < 4; ++col) {
                if (col > 0) {
                    builder.append("\t");
                }

                float value = this.values[col + 4 * row];
                if (Math.sqrt(value * value) < 1.0E-4F) {
                    value = 0.0F;
                }

                builder.append(value);
            }

            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * Same output as describe, printed from the values array.
     */
    public String describeAlt2() {
        StringBuilder builder = new StringBuilder();
        this.extractAngles((byte) -109);
        this.decomposeAngles(1895532594);

        for (int row = 0; row < 4; ++row) {
            for (int col = 0; col < 4; ++col) {
                if (col > 0) {
                    builder.append("\t");
                }

                float value = this.values[col + 4 * row];
                if (Math.sqrt(value * value) < 1.0E-4F) {
                    value = 0.0F;
                }

                builder.append(value);
            }

            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * Returns the lengths of the three axis vectors, like axisLengthsAlt.
     */
    public static float[] axisLengthsOf(Mat4 mat) {
        if (mat == null) {
            mat.describeAlt2();
        }
        // Same per-axis lengths as axisLengthsAlt, taken from the columns m0..m2, m4..m6 and
        // m8..m10 of mat.
        float[] lengths = new float[3];
        Vector3 axisX = new Vector3(mat.m0, mat.m1, mat.m2);
        Vector3 axisY = new Vector3(mat.m4, mat.m5, mat.m6);
        Vector3 axisZ = new Vector3(mat.m8, mat.m9, mat.m10);
        lengths[0] = axisX.length(-2062049594);
        lengths[1] = axisY.length(530849687);
        lengths[2] = axisZ.length(-1800629647);

        return lengths;
    }

    /**
     * Same Euler extraction as anglesXyz, written as nested checks. The general branch runs only
     * for -0.999 < m2 < 0.999, and every other value, including NaN, falls through to the pole
     * branch. A salt other than 1895532594 throws once the general branch is reached.
     */
    float[] decomposeAngles(int salt) {
        try {
            float[] quaternion = new float[3];
            if (this.m2 < 0.999) {
                if (salt != 1895532594) {
                    throw new IllegalStateException();
                }
                if (this.m2 > -0.999) {
                    if (salt != 1895532594) {
                        throw new IllegalStateException();
                    }
                    // Example: m2 = -0.5 gives y = -asin(-0.5) = 0.5236 radians, so cos is about
                    // 0.866, and the x and z terms are divided by it.
                    quaternion[1] = (float) (-Math.asin(this.m2));
                    double cos = Math.cos(quaternion[1]);
                    quaternion[0] = (float) (Math.atan2(this.m6 / cos, this.m10 / cos));
                    quaternion[2] = (float) (Math.atan2(this.m1 / cos, this.m0 / cos));
                    return quaternion;
                }
            }
            quaternion[0] = 0.0F;
            quaternion[1] = (float) (Math.atan2(-this.m2, 0.0));
            quaternion[2] = (float) (Math.atan2(-this.m4, this.m5));

            return quaternion;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.af(" + ')');
        }
    }

    /**
     * Forwards to transformZ, which returns row 2 dotted with (x, y, z, 1).
     */
    public float transformZAlt(float x, float y, float z) {
        return transformZ(x, y, z, -860212888);
    }

    /**
     * Delegates to setDiagonalValues, which overwrites all sixteen entries with diag(x, y, z, w).
     */
    public void setDiagonal(float x, float y, float z, float w) {
        this.setDiagonalValues(x, y, z, w, -1857368115);
    }

    /**
     * direction selects the packed format (true) or the sixteen-float format (false) of read.
     */
    public void readSimple(Buffer reader, boolean direction) {
        read(reader, direction, -1009180437);
    }

    /**
     * Computes 31 + Arrays.hashCode(values), the same value as hashValues and hashValuesAlt2.
     */
    public int hashValuesAlt() {
        int result = 1;
        result = 31 * result + Arrays.hashCode(this.values);
        return result;
    }

    /**
     * Replaces mat with a product in place. Reading index 4*r + c as row r, column c, each new
     * entry is row r of mat dotted with column c of other. For example, the new m1 = m0*o1 + m1*o5
     * + m2*o9 + m3*o13.
     */
    public static void multiply(Mat4 mat, Mat4 other, byte flag) {
        if (mat == null) {
            mat.multiplyInPlace(mat, flag);
            return;
        }
        try {
            // All sixteen results are held in locals before the write-back, so other may be the
            // same object as mat. multiplyWith(this), for example, squares the matrix correctly.
            float c11 = mat.m0 * other.m0 + mat.m1 * other.m4 + other.m8 * mat.m2 + other.m12 * mat.m3;
            float c12 = other.m13 * mat.m3 + (mat.m2 * other.m9 + (mat.m0 * other.m1 + mat.m1 * other.m5));
            float c13 = other.m10 * mat.m2 + (mat.m0 * other.m2 + mat.m1 * other.m6) + mat.m3 * other.m14;
            float c14 = mat.m3 * other.m15 + (mat.m2 * other.m11 + (other.m3 * mat.m0 + other.m7 * mat.m1));
            float c21 = other.m12 * mat.m7 + (other.m4 * mat.m5 + mat.m4 * other.m0 + other.m8 * mat.m6);
            float c22 = mat.m7 * other.m13 + (other.m9 * mat.m6 + (mat.m5 * other.m5 + mat.m4 * other.m1));
            float c23 = other.m14 * mat.m7 + (mat.m5 * other.m6 + mat.m4 * other.m2 + other.m10 * mat.m6);
            float c24 = other.m15 * mat.m7 + (mat.m6 * other.m11 + (other.m7 * mat.m5 + other.m3 * mat.m4));
            float c31 = mat.m11 * other.m12 + (mat.m8 * other.m0 + mat.m9 * other.m4 + other.m8 * mat.m10);
            float c32 = mat.m10 * other.m9 + (other.m5 * mat.m9 + mat.m8 * other.m1) + mat.m11 * other.m13;
            float c33 = mat.m8 * other.m2 + mat.m9 * other.m6 + mat.m10 * other.m10 + mat.m11 * other.m14;
            float c34 = mat.m10 * other.m11 + (other.m7 * mat.m9 + other.m3 * mat.m8) + other.m15 * mat.m11;
            float c41 = mat.m15 * other.m12 + (other.m0 * mat.m12 + mat.m13 * other.m4 + mat.m14 * other.m8);
            float c42 = mat.m13 * other.m5 + mat.m12 * other.m1 + other.m9 * mat.m14 + mat.m15 * other.m13;
            float c43 = other.m14 * mat.m15 + (mat.m14 * other.m10 + (other.m6 * mat.m13 + mat.m12 * other.m2));
            float c44 = mat.m13 * other.m7 + mat.m12 * other.m3 + other.m11 * mat.m14 + mat.m15 * other.m15;
            mat.m0 = c11;
            mat.m1 = c12;
            mat.m2 = c13;
            mat.m3 = c14;
            mat.m4 = c21;
            mat.m5 = c22;
            mat.m6 = c23;
            mat.m7 = c24;
            mat.m8 = c31;
            mat.m9 = c32;
            mat.m10 = c33;
            mat.m11 = c34;
            mat.m12 = c41;
            mat.m13 = c42;
            mat.m14 = c43;
            mat.m15 = c44;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.av(" + ')');
        }
    }

    /**
     * Copies m0..m15 into out[0..15] in index order. out needs at least sixteen slots, and the
     * values array is not touched.
     */
    public void toArray(float[] out) {

        out[0] = m0;
        out[1] = m1;
        out[2] = m2;
        out[3] = m3;

        out[4] = m4;
        out[5] = m5;
        out[6] = m6;
        out[7] = m7;

        out[8] = m8;
        out[9] = m9;
        out[10] = m10;
        out[11] = m11;

        out[12] = m12;
        out[13] = m13;
        out[14] = m14;
        out[15] = m15;
    }

    /**
     * y component: m1*x + m5*y + m9*z + m13.
     */
    public float transformY(float x, float y, float z) {
        return m13 + (m9 * z + (m5 * y + x * m1));
    }

    public float transformYAlt2(float x, float y, float z) {
        return transformYChecked(x, y, z, 2049627808);
    }

    /**
     * Same y component as transformY, with failures rethrown through ExceptionWrapper.wrap.
     */
    public float transformYChecked(float x, float y, float z, int flag) {
        try {
            return m13 + (m9 * z + (m5 * y + x * m1));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ak(" + ')');
        }
    }

    public void addValuesAlt(Mat4 other) {
        for (int i = 0; i < this.values.length; ++i) {
            this.values[i] += other.values[i];
        }
    }

    /**
     * Full identity reset. Every entry is written, so no earlier rotation, translation or
     * projection survives.
     */
    public void resetIdentityAlt(int flag) {
        try {
            this.m0 = 1.0F;
            this.m1 = 0.0F;
            this.m2 = 0.0F;
            this.m3 = 0.0F;
            this.m4 = 0.0F;
            this.m5 = 1.0F;
            this.m6 = 0.0F;
            this.m7 = 0.0F;
            this.m8 = 0.0F;
            this.m9 = 0.0F;
            this.m10 = 1.0F;
            this.m11 = 0.0F;
            this.m12 = 0.0F;
            this.m13 = 0.0F;
            this.m14 = 0.0F;
            this.m15 = 1.0F;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ad(" + ')');
        }
    }

    /**
     * Transforms (x, y, z, 1) and divides x, y and z by the resulting w. Example: the identity
     * with m11 = 1 and m15 = 0 gives w = z, so (2, 4, 2) projects to (1, 2, 1). A w of 0 gives
     * infinite components. The result comes from Vector3Pool, like the vectors updateFacing
     * releases after use.
     */
    public static Vector3 projectStatic(Mat4 mat, float x, float y, float z) {
        // divisor is 1/w, computed once and multiplied into each of the three components.
        float divisor = 1.0F / (mat.m3 * x + mat.m7 * y + z * mat.m11 + mat.m15);
        return Vector3Pool.obtain((mat.m12 + (mat.m4 * y + x * mat.m0 + mat.m8 * z)) * divisor,
                divisor * (z * mat.m9 + (mat.m5 * y + x * mat.m1) + mat.m13),
                divisor * (mat.m10 * z + (x * mat.m2 + y * mat.m6) + mat.m14), 1383455402);
    }

    // Scrambled variant, reached only through the null path of multiply
    public void multiplyInPlace(Mat4 other, byte flag) {
        try {
            float c11 = m8 * other.m14 + m2 * other.m0 + other.m15 * m13 + other.m3 * m11;
            float c12 = other.m15 * m9 + (m4 * other.m12 + (m11 * other.m11 + m0 * other.m14));
            float c13 = other.m6 * m10 + (m8 * other.m0 + m11 * other.m4) + m10 * other.m0;
            float c14 = m7 * other.m4 + (m14 * other.m5 + (other.m10 * m10 + other.m3 * m3));
            float c21 = other.m2 * m7 + (other.m9 * m14 + m8 * other.m0 + other.m11 * m13);
            float c22 = m10 * other.m15 + (other.m11 * m6 + (m12 * other.m0 + m5 * other.m8));
            float c23 = other.m15 * m2 + (m10 * other.m3 + m9 * other.m13 + other.m10 * m0);
            float c24 = other.m9 * m9 + (m8 * other.m15 + (other.m0 * m7 + other.m1 * m10));
            float c31 = m6 * other.m11 + (m5 * other.m4 + m5 * other.m6 + other.m10 * m9);
            float c32 = m10 * other.m12 + (other.m1 * m5 + m12 * other.m8) + m3 * other.m12;
            float c33 = m9 * other.m10 + m14 * other.m7 + m6 * other.m13 + m15 * other.m1;
            float c34 = m2 * other.m13 + (other.m11 * m8 + other.m2 * m6) + other.m6 * m9;
            float c41 = m9 * other.m14 + (other.m9 * m9 + m2 * other.m5 + m6 * other.m5);
            float c42 = m1 * other.m13 + m0 * other.m11 + other.m12 * m1 + m13 * other.m0;
            float c43 = other.m15 * m8 + (m4 * other.m5 + (other.m9 * m15 + m0 * other.m1));
            float c44 = m4 * other.m12 + m2 * other.m6 + other.m12 * m4 + m15 * other.m15;
            this.m12 = c11;
            this.m2 = c12;
            this.m1 = c13;
            this.m15 = c14;
            this.m11 = c21;
            this.m7 = c22;
            this.m1 = c23;
            this.m7 = c24;
            this.m6 = c31;
            this.m5 = c32;
            this.m5 = c33;
            this.m1 = c34;
            this.m1 = c41;
            this.m5 = c42;
            this.m7 = c43;
            this.m9 = c44;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.av(" + ')');
        }
    }

    /**
     * Uniform scale on a fresh identity through setDiagonalScale, so the translation becomes 0.
     */
    public void setUniformScale(float scale) {
        this.setDiagonalScale(scale, scale, scale, -1625822648);
    }

    /**
     * Writes all sixteen entries of the identity, with no exception wrapper.
     */
    public void setIdentity() {
        this.m0 = 1.0F;
        this.m1 = 0.0F;
        this.m2 = 0.0F;
        this.m3 = 0.0F;
        this.m4 = 0.0F;
        this.m5 = 1.0F;
        this.m6 = 0.0F;
        this.m7 = 0.0F;
        this.m8 = 0.0F;
        this.m9 = 0.0F;
        this.m10 = 1.0F;
        this.m11 = 0.0F;
        this.m12 = 0.0F;
        this.m13 = 0.0F;
        this.m14 = 0.0F;
        this.m15 = 1.0F;
    }

    /**
     * Same perspective divide as projectStatic, applied to this matrix, with failures rethrown
     * through ExceptionWrapper.wrap.
     */
    public Vector3 project(float x, float y, float z, short flag) {
        try {
            float divisor = 1.0F / (this.m3 * x + this.m7 * y + z * this.m11 + this.m15);
            return Vector3Pool.obtain((this.m12 + (this.m4 * y + x * this.m0 + this.m8 * z)) * divisor,
                    divisor * (z * this.m9 + (this.m5 * y + x * this.m1) + this.m13),
                    divisor * (this.m10 * z + (x * this.m2 + y * this.m6) + this.m14), 942129849);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.an(" + ')');
        }
    }

    /**
     * Row 0 dotted with (x, y, z, 1) for mat, the same value transformXOf computes for a non-null
     * matrix.
     */
    public static float transformXFrom(Mat4 mat, float x, float y, float z) {
        return x * mat.m0 + y * mat.m4 + z * mat.m8 + mat.m12;
    }

    public static boolean valuesEqual(Mat4 mat, Object other) {
        if (mat == null) {
            mat.hashValuesAlt2();
        }
        if (!(other instanceof Mat4)) {
            return false;
        }
        Mat4 matrix = (Mat4) other;
        // Element-wise != over the values arrays, so this has the same NaN and signed-zero
        // behaviour as sameValuesAlt.
        for (int i = 0; i < 16; i++) {
            if (mat.values[i] != matrix.values[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same full point transform as transformPointCopy. w is written only when out has a fourth
     * slot.
     */
    public void transformPointInto(float x, float y, float z, float[] out) {
        out[0] = m12 + (x * m0 + m4 * y + z * m8);
        out[1] = m13 + (m5 * y + x * m1 + m9 * z);
        out[2] = m14 + (m6 * y + x * m2 + z * m10);
        if (out.length > 3) {
            out[3] = x * m3 + m7 * y + z * m11 + m15;
        }
    }

    /**
     * y component, row 1 dotted with (x, y, z, 1).
     */
    public float transformYPoint(float x, float y, float z) {
        return this.m13 + (this.m9 * z + (this.m5 * y + x * this.m1));
    }

    /**
     * Another Euler order taken from the rotation part: the first angle is -asin(m6), the second
     * atan2(m2, m10) and the third atan2(m4, m5). When cos of the first angle is 0.005 or less in
     * magnitude, the other two cannot be separated. The second angle then comes from atan2(m1,
     * m0), with its sign set by the sign of m6, and the third is set to 0.
     */
    public float[] getAngles() {
        float[] angles = new float[3];
        // Example: the identity has m6 = 0, so the first angle is 0, cos is 1, and the other two
        // come out as atan2(0, 1) = 0.
        angles[0] = (float) (-Math.asin(this.m6));
        if (Math.abs(Math.cos(angles[0])) > 0.005) {
            angles[1] = (float) Math.atan2(this.m2, this.m10);
            angles[2] = (float) Math.atan2(this.m4, this.m5);
        } else {
            double sin = this.m1;
            double cos = this.m0;
            if (this.m6 < 0.0F) {
                angles[1] = (float) Math.atan2(sin, cos);
            } else {
                angles[1] = (float) (-Math.atan2(sin, cos));
            }

            angles[2] = 0.0F;
        }

        return angles;
    }

    public float transformZAlt2(float x, float y, float z) {
        return x * this.m2 + y * this.m6 + z * this.m10 + this.m14;
    }

    /**
     * z component, row 2 dotted with (x, y, z, 1), with failures rethrown through
     * ExceptionWrapper.wrap.
     */
    public float transformZ(float x, float y, float z, int flag) {
        try {
            return x * this.m2 + y * this.m6 + this.m10 * z + this.m14;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.at(" + ')');
        }
    }


    /**
     * Same extraction as getAngles, with failures rethrown. direction matters only on the pole
     * branch with m6 < 0, where a value of 10 or more throws.
     */
    public float[] extractAngles(byte direction) {
        try {
            float[] toReturn = new float[3];

            toReturn[0] = (float) -Math.asin(m6);

            if (Math.abs(Math.cos(toReturn[0])) > 0.005D) {
                toReturn[1] = ((float) Math.atan2(m2, m10));
                toReturn[2] = ((float) Math.atan2(m4, m5));
            } else {
                double left = m1;
                double right = m0;

                if (m6 < 0) {
                    if (direction >= 10) {
                        throw new IllegalStateException();
                    }
                    toReturn[1] = (float) Math.atan2(left, right);
                } else {
                    toReturn[1] = (float) -Math.atan2(left, right);
                }

                toReturn[2] = 0;
            }

            return toReturn;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ao(" + ')');
        }
    }

    public float transformXAlt(float x, float y, float z) {
        return this.m0 * x + this.m4 * y + this.m8 * z + this.m12;
    }

    /**
     * Same two formats as read: packed X, Y and Z angles plus translation when withReader is true,
     * otherwise sixteen floats.
     */
    void readMatrixC(Buffer btBuffer, boolean withReader) {
        if (withReader) {
            Matrix4x3 quaternion = new Matrix4x3();
            Matrix4x3.rotateX(quaternion, AngleUtil.toRadians(btBuffer.readShort((byte) -106), (byte) -71), 1547126005);
            quaternion.rotateY(AngleUtil.toRadians(btBuffer.readShort((byte) -47), (byte) -78), -39218827);
            quaternion.rotateZ(AngleUtil.toRadians(btBuffer.readShort((byte) -97), (byte) -116), 1270805105);
            Matrix4x3.translate(quaternion, btBuffer.readShort((byte) -22), btBuffer.readShort((byte) -124),
                    btBuffer.readShort((byte) -18), (byte) 0);
            setFromRaw(this, quaternion, 743547356);
        } else {
            read(btBuffer, false, 0);
        }

    }

    /**
     * Pops the top pooled matrix under the pool lock and resets it to identity. An empty pool
     * gives a new identity matrix instead, so the caller always receives the identity.
     */
    public static Mat4 obtain() {
        synchronized (Mat4.pool) {
            if (poolCount * 184680741 == 0) {
                return new Mat4();
            }
            Mat4[] entries = Mat4.pool;
            // index is the current count minus one, which is the top slot. The count is then
            // stored as that index, removing the top. The array slot keeps its reference until a
            // later recycle overwrites it.
            int index = poolCount * 184680741 - 1;
            poolCount = index * 1878799021;
            Mat4 matrix = entries[index];
            matrix.reset();
            return matrix;
        }
    }

    /**
     * Like obtain, but the returned matrix holds a copy of source's fields. With an empty pool,
     * the copy constructor makes the matrix.
     */
    public static Mat4 obtainCopy(Mat4 source) {
        synchronized (Mat4.pool) {
            if (poolCount * 184680741 == 0) {
                return new Mat4(source);
            }
            Mat4[] entries = Mat4.pool;
            int index = poolCount * 184680741 - 1;
            poolCount = index * 1878799021;
            Mat4 matrix = entries[index];
            matrix.set(source);
            return matrix;
        }
    }

    /**
     * Same pop-and-reset as obtainAlt2. An empty pool yields a new identity matrix.
     */
    public static Mat4 obtainAlt() {
        synchronized (pool) {
            if (0 == 184680741 * poolCount) {
                return new Mat4();
            }
            pool[(poolCount -= 1878799021) * 184680741].resetIdentityAlt(-353720491);
            return pool[184680741 * poolCount];
        }
    }

    /**
     * Compares the values arrays with !=, the same test as sameValuesAlt.
     */
    public boolean sameValues(Object other) {
        if (!(other instanceof Mat4)) {
            return false;
        }
        Mat4 matrix = (Mat4) other;
        for (int i = 0; i < 16; i++) {
            if (values[i] != matrix.values[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean valuesEqualAlt(Mat4 mat, Object other) {
        if (mat == null) {
            mat.hashValuesAlt();
        }
        if (!(other instanceof Mat4)) {
            return false;
        }
        Mat4 matrix = (Mat4) other;
        for (int i = 0; i < 16; i++) {
            if (mat.values[i] != matrix.values[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes 31 + Arrays.hashCode(values), so matrices that sameValues calls equal always get
     * the same result.
     */
    public int hashValues() {
        int result = 1;
        result = 31 * result + Arrays.hashCode(this.values);
        return result;
    }

    public static void addValuesStatic(Mat4 target, Mat4 other) {
        if (target == null) {
            target.anglesXyz();
        }
        // The loop runs over target.values.length, so other.values needs at least that many
        // entries.
        for (int i = 0; i < target.values.length; i++) {
            target.values[i] += other.values[i];
        }
    }

    /**
     * Adds other.values into values element by element. The fields are untouched.
     */
    public void addValues(Mat4 other) {
        for (int i = 0; i < values.length; i++) {
            values[i] += other.values[i];
        }
    }

    public void copyValuesAlt2(Mat4 other) {
        System.arraycopy(other.values, 0, values, 0, 16);
    }

    public static void setIdentityOf(Mat4 mat) {
        if (mat == null) {
            mat.determinantAlt();
        }
        // Full identity written into mat's fields.
        mat.m0 = 1.0F;
        mat.m1 = 0.0F;
        mat.m2 = 0.0F;
        mat.m3 = 0.0F;
        mat.m4 = 0.0F;
        mat.m5 = 1.0F;
        mat.m6 = 0.0F;
        mat.m7 = 0.0F;
        mat.m8 = 0.0F;
        mat.m9 = 0.0F;
        mat.m10 = 1.0F;
        mat.m11 = 0.0F;
        mat.m12 = 0.0F;
        mat.m13 = 0.0F;
        mat.m14 = 0.0F;
        mat.m15 = 1.0F;
    }

    /**
     * Sets all sixteen entries to 0, which gives the zero matrix with a determinant of 0.
     */
    public void clear() {
        m0 = 0.0F;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = 0.0F;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = 0.0F;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = 0.0F;
    }

    /**
     * Same zero matrix as clear.
     */
    public void clearAlt() {
        m0 = 0.0F;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = 0.0F;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = 0.0F;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = 0.0F;
    }

    /**
     * Per-axis scale with failures rethrown. A matrix scaled by 3 along x keeps 3 as its first
     * length, whatever rotation is applied on top.
     */
    public float[] axisLengths(int flag) {
        try {
            float[] lengths = new float[3];
            Vector3 axisX = new Vector3(m0, m1, m2);
            Vector3 axisY = new Vector3(m4, m5, m6);
            Vector3 axisZ = new Vector3(m8, m9, m10);
            lengths[0] = axisX.length(-1934652096);
            lengths[1] = axisY.length(2135023918);
            lengths[2] = axisZ.length(-116619204);
            return lengths;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.am(" + ')');
        }
    }

    public static void applyRotation(Mat4 mat, Quaternion rotation) {
        if (mat == null) {
            mat.setIdentityAlt2();
        }
        // Rotation-only load into mat, the same formula as setFromQuatStatic. Translation and the
        // fourth row are kept.
        float ww = rotation.w * rotation.w;
        float wx = rotation.w * rotation.x;
        float yw = rotation.y * rotation.w;
        float wz = rotation.w * rotation.z;
        float xx = rotation.x * rotation.x;
        float yx = rotation.y * rotation.x;
        float xz = rotation.x * rotation.z;
        float yy = rotation.y * rotation.y;
        float zy = rotation.z * rotation.y;
        float zz = rotation.z * rotation.z;
        mat.m0 = ww + xx - zz - yy;
        mat.m1 = yx + (yx + wz) + wz;
        mat.m2 = xz + (xz - yw - yw);
        mat.m4 = yx - wz - wz + yx;
        mat.m5 = ww + yy - xx - zz;
        mat.m6 = wx + (wx + zy + zy);
        mat.m8 = yw + (xz + (xz + yw));
        mat.m9 = zy + (zy - wx - wx);
        mat.m10 = ww + zz - yy - xx;
    }

    /**
     * Same formats as read: packed angles and translation when packed is true, otherwise sixteen
     * floats.
     */
    void readMatrixA(Buffer reader, boolean packed) {
        if (packed) {
            Matrix4x3 raw = new Matrix4x3();
            Matrix4x3.rotateX(raw, AngleUtil.toRadians(reader.readShort((byte) -24), (byte) -25), 1920354834);
            raw.rotateY(AngleUtil.toRadians(reader.readShort((byte) -76), (byte) -107), -966046317);
            raw.rotateZ(AngleUtil.toRadians(reader.readShort((byte) -101), (byte) 18), 2036900255);
            Matrix4x3.translate(raw, reader.readShort((byte) -58), reader.readShort((byte) -117),
                    reader.readShort((byte) -116), (byte) 0);
            setFromRaw(this, raw, 743547356);
        } else {
            read(reader, false, 0);
        }
    }

    /**
     * Same formats as readMatrixA: the packed form goes through a Matrix4x3 and setFromRaw, the
     * other form through read.
     */
    void readMatrixB(Buffer reader, boolean packed) {
        if (packed) {
            Matrix4x3 raw = new Matrix4x3();
            Matrix4x3.rotateX(raw, AngleUtil.toRadians(reader.readShort((byte) -35), (byte) -44), 1596222806);
            raw.rotateY(AngleUtil.toRadians(reader.readShort((byte) -77), (byte) -31), 1752196807);
            raw.rotateZ(AngleUtil.toRadians(reader.readShort((byte) -36), (byte) -121), 642489955);
            Matrix4x3.translate(raw, reader.readShort((byte) -54), reader.readShort((byte) -128),
                    reader.readShort((byte) -124), (byte) 0);
            setFromRaw(this, raw, 743547356);
        } else {
            read(reader, false, 0);
        }
    }

    /**
     * Same Euler extraction as anglesXyz, with the same ±0.999 bounds on m2 that keep cos y away
     * from zero.
     */
    float[] anglesXyzAlt2() {
        float[] result = new float[3];
        if (m2 < 0.999 && m2 > -0.999) {
            result[1] = (float) -Math.asin(m2);
            double cos = Math.cos(result[1]);
            result[0] = (float) Math.atan2(m6 / cos, m10 / cos);
            result[2] = (float) Math.atan2(m1 / cos, m0 / cos);
        } else {
            result[0] = 0.0F;
            result[1] = (float) Math.atan2(-m2, 0.0);
            result[2] = (float) Math.atan2(-m4, m5);
        }
        return result;
    }

    /**
     * Pure scale on a fresh identity through setDiagonalScale.
     */
    public void setScale(float x, float y, float z) {
        setDiagonalScale(x, y, z, 453850818);
    }

    /**
     * Loads rotation and translation from transform through setRotation, with the bottom row set
     * to (0, 0, 0, 1).
     */
    public void applyTransform(Transform transform) {
        setRotation(this, transform, (byte) -27);
    }

    /**
     * Overwrites every entry to form diag(x, y, z, w), the same as setDiagonalValues without the
     * wrapper.
     */
    public void setDiagonalAlt(float x, float y, float z, float w) {
        m0 = x;
        m1 = 0.0F;
        m2 = 0.0F;
        m3 = 0.0F;
        m4 = 0.0F;
        m5 = y;
        m6 = 0.0F;
        m7 = 0.0F;
        m8 = 0.0F;
        m9 = 0.0F;
        m10 = z;
        m11 = 0.0F;
        m12 = 0.0F;
        m13 = 0.0F;
        m14 = 0.0F;
        m15 = w;
    }

    /**
     * Same rigid load as setFromTransform, ignoring transform.scale.
     */
    public void setFromTransformB(Transform transform) {
        float ww = transform.rotation.w * transform.rotation.w;
        float xw = transform.rotation.x * transform.rotation.w;
        float yw = transform.rotation.y * transform.rotation.w;
        float zw = transform.rotation.z * transform.rotation.w;
        float xx = transform.rotation.x * transform.rotation.x;
        float xy = transform.rotation.x * transform.rotation.y;
        float zx = transform.rotation.z * transform.rotation.x;
        float yy = transform.rotation.y * transform.rotation.y;
        float yz = transform.rotation.y * transform.rotation.z;
        float zz = transform.rotation.z * transform.rotation.z;
        m0 = ww + xx - zz - yy;
        m1 = zw + (xy + (zw + xy));
        m2 = zx - yw - yw + zx;
        m4 = xy + (xy - zw - zw);
        m5 = ww + yy - xx - zz;
        m6 = yz + (yz + xw) + xw;
        m8 = zx + (yw + zx) + yw;
        m9 = yz + (yz - xw - xw);
        m10 = ww + zz - yy - xx;
        m11 = 0.0F;
        m7 = 0.0F;
        m3 = 0.0F;
        m12 = transform.translation.x;
        m13 = transform.translation.y;
        m14 = transform.translation.z;
        m15 = 1.0F;
    }

    /**
     * Same product as multiply, computed on this without the wrapper. The results are held in
     * locals, so other may be this, and multiplyBy(this) squares the matrix.
     */
    public void multiplyBy(Mat4 other) {
        float c11 = m0 * other.m0 + m1 * other.m4 + other.m8 * m2 + other.m12 * m3;
        float c12 = other.m13 * m3 + (m2 * other.m9 + (m0 * other.m1 + m1 * other.m5));
        float c13 = other.m10 * m2 + (m0 * other.m2 + m1 * other.m6) + m3 * other.m14;
        float c14 = m3 * other.m15 + (m2 * other.m11 + (other.m3 * m0 + other.m7 * m1));
        float c21 = other.m12 * m7 + (other.m4 * m5 + m4 * other.m0 + other.m8 * m6);
        float c22 = m7 * other.m13 + (other.m9 * m6 + (m5 * other.m5 + m4 * other.m1));
        float c23 = other.m14 * m7 + (m5 * other.m6 + m4 * other.m2 + other.m10 * m6);
        float c24 = other.m15 * m7 + (m6 * other.m11 + (other.m7 * m5 + other.m3 * m4));
        float c31 = m11 * other.m12 + (m8 * other.m0 + m9 * other.m4 + other.m8 * m10);
        float c32 = m10 * other.m9 + (other.m5 * m9 + m8 * other.m1) + m11 * other.m13;
        float c33 = m8 * other.m2 + m9 * other.m6 + m10 * other.m10 + m11 * other.m14;
        float c34 = m10 * other.m11 + (other.m7 * m9 + other.m3 * m8) + other.m15 * m11;
        float c41 = m15 * other.m12 + (other.m0 * m12 + m13 * other.m4 + m14 * other.m8);
        float c42 = m13 * other.m5 + m12 * other.m1 + other.m9 * m14 + m15 * other.m13;
        float c43 = other.m14 * m15 + (m14 * other.m10 + (other.m6 * m13 + m12 * other.m2));
        float c44 = m13 * other.m7 + m12 * other.m3 + other.m11 * m14 + m15 * other.m15;
        m0 = c11;
        m1 = c12;
        m2 = c13;
        m3 = c14;
        m4 = c21;
        m5 = c22;
        m6 = c23;
        m7 = c24;
        m8 = c31;
        m9 = c32;
        m10 = c33;
        m11 = c34;
        m12 = c41;
        m13 = c42;
        m14 = c43;
        m15 = c44;
    }

    /**
     * Returns this matrix to the pool through recycle. Any obtain call may then hand it out again,
     * so the caller must stop using it afterwards.
     */
    public void release() {
        recycle(this, -1306757819);
    }

    /**
     * Perspective divide of the transformed point, the same as project but without the wrapper. A
     * w of 0 gives infinite components.
     */
    public Vector3 projectPoint(float x, float y, float z) {
        float divisor = 1.0F / (m3 * x + m7 * y + z * m11 + m15);
        return Vector3Pool.obtain((m12 + (m4 * y + x * m0 + m8 * z)) * divisor, divisor * (z * m9 + (m5 * y + x * m1) + m13),
                divisor * (m10 * z + (x * m2 + y * m6) + m14), 1496869165);
    }

    /**
     * y component, row 1 dotted with (x, y, z, 1).
     */
    public float transformYAlt(float x, float y, float z) {
        return m13 + (m9 * z + (m5 * y + x * m1));
    }

    /**
     * Field-wise sum through add. other may be this.
     */
    public void addFrom(Mat4 other) {
        add(other, (byte) 0);
    }

    /**
     * Same in-place adjugate inverse as invertAlt. A singular matrix gives non-finite entries.
     */
    public void invertAlt3() {
        float inv = 1.0F / determinant(1867509722);
        float c11 = inv * (m15 * (m10 * m5) - m14 * (m11 * m5) - m9 * m6 * m15 + m13 * (m11 * m6) + m7 * m9 * m14 - m13 * (m10 * m7));
        float c12 = inv * (m10 * m3 * m13 + (m14 * (m11 * m1) + m15 * (-m1 * m10) + m9 * m2 * m15 - m2 * m11 * m13 - m9 * m3 * m14));
        float c13 = (m15 * (m6 * m1) - m14 * (m7 * m1) - m2 * m5 * m15 + m13 * (m2 * m7) + m14 * (m3 * m5) - m13 * (m3 * m6))
                * inv;
        float c14 = (m5 * m2 * m11 + (m7 * m1 * m10 + m6 * -m1 * m11) - m9 * (m7 * m2) - m10 * (m5 * m3) + m6 * m3 * m9) * inv;
        float c21 = inv * (m4 * m11 * m14 + m10 * -m4 * m15 + m8 * m6 * m15 - m6 * m11 * m12 - m7 * m8 * m14 + m12 * (m7 * m10));
        float c22 = (m0 * m10 * m15 - m11 * m0 * m14 - m2 * m8 * m15 + m11 * m2 * m12 + m14 * (m8 * m3) - m10 * m3 * m12) * inv;
        float c23 = (m3 * m6 * m12 + (-m0 * m6 * m15 + m14 * (m7 * m0) + m4 * m2 * m15 - m12 * (m2 * m7) - m14 * (m4 * m3)))
                * inv;
        float c24 = (m8 * (m7 * m2) + (m0 * m6 * m11 - m0 * m7 * m10 - m2 * m4 * m11) + m10 * (m4 * m3) - m3 * m6 * m8) * inv;
        float c31 = (m15 * (m4 * m9) - m4 * m11 * m13 - m15 * (m8 * m5) + m11 * m5 * m12 + m13 * (m8 * m7) - m7 * m9 * m12) * inv;
        float c32 = (m1 * m8 * m15 + (m15 * (-m0 * m9) + m0 * m11 * m13) - m1 * m11 * m12 - m8 * m3 * m13 + m9 * m3 * m12) * inv;
        float c33 = (m0 * m5 * m15 - m0 * m7 * m13 - m15 * (m4 * m1) + m7 * m1 * m12 + m13 * (m4 * m3) - m3 * m5 * m12) * inv;
        float c34 = (m7 * m0 * m9 + -m0 * m5 * m11 + m1 * m4 * m11 - m1 * m7 * m8 - m9 * (m3 * m4) + m8 * (m5 * m3)) * inv;
        float c41 = inv
                * (m6 * m9 * m12 + (m10 * m4 * m13 + m14 * (-m4 * m9) + m14 * (m8 * m5) - m12 * (m5 * m10) - m13 * (m8 * m6)));
        float c42 = (m13 * (m2 * m8) + (m9 * m0 * m14 - m13 * (m0 * m10) - m8 * m1 * m14 + m10 * m1 * m12) - m12 * (m9 * m2))
                * inv;
        float c43 = inv
                * (m14 * (m1 * m4) + (m14 * (m5 * -m0) + m13 * (m6 * m0)) - m12 * (m1 * m6) - m2 * m4 * m13 + m12 * (m2 * m5));
        float c44 = inv
                * (m4 * m2 * m9 + (m1 * m6 * m8 + (m10 * (m0 * m5) - m9 * (m0 * m6) - m4 * m1 * m10)) - m5 * m2 * m8);
        m0 = c11;
        m1 = c12;
        m2 = c13;
        m3 = c14;
        m4 = c21;
        m5 = c22;
        m6 = c23;
        m7 = c24;
        m8 = c31;
        m9 = c32;
        m10 = c33;
        m11 = c34;
        m12 = c41;
        m13 = c42;
        m14 = c43;
        m15 = c44;
    }

    /**
     * Replaces this with the product that multiply computes for (this, other), where row r of this
     * is dotted with column c of other.
     */
    public void multiplyWith(Mat4 other) {
        multiply(this, other, (byte) 103);
    }

    // Scrambled reset, reached only through the null path of recycle
    public void resetPartial(int flag) {
        try {
            m6 = 1.0F;
            m0 = 0.0F;
            m9 = 0.0F;
            m0 = 0.0F;
            m6 = 0.0F;
            m9 = 1.0F;
            m5 = 0.0F;
            m7 = 0.0F;
            m11 = 0.0F;
            m1 = 0.0F;
            m10 = 1.0F;
            m15 = 0.0F;
            m12 = 0.0F;
            m6 = 0.0F;
            m4 = 0.0F;
            m10 = 1.0F;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rf.ad(" + ')');
        }
    }
}
