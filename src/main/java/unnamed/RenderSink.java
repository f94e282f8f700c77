package unnamed;

/**
 * Receives the animated local matrix of each bone for one pose (MayaAnimation.renderTo), which the
 * model then skins its vertices with.
 */
public class RenderSink {
    static final RenderSink instance = new RenderSink();

    /**
     * Start empty and grow in reset; a bone index must be below the count passed there.
     */
    Mat4[] boneMatrices = new Mat4[0];
    boolean[] posed = new boolean[0];

    /** Starts a new pose: no bone has been given a matrix yet. */
    void reset(int boneCount) {
        // The arrays only grow. Matrices from earlier poses stay and are reused.
        if (boneMatrices.length < boneCount) {
            boneMatrices = new Mat4[boneCount];
            posed = new boolean[boneCount];
        }
        // Clears all entries, including those past boneCount.
        java.util.Arrays.fill(posed, false);
    }

    void applyBone(Mat4 matrix, int bone) {
        // A Mat4 is allocated only the first time a bone is posed; later poses go through set.
        if (boneMatrices[bone] == null) {
            boneMatrices[bone] = new Mat4(matrix);
        } else {
            boneMatrices[bone].set(matrix);
        }
        posed[bone] = true;
    }
}
