package unnamed;

/** The mode the scene is in; ACTIVE while it is played in. */
public final class SceneMode {
    /**
     * This is the only mode shown, and SceneState starts in it.
     */
    public static final SceneMode ACTIVE = new SceneMode();
}
