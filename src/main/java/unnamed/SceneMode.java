package unnamed;

/** Whether the scene is being played in (ACTIVE) or still loading. */
public final class SceneMode {
    public static final SceneMode LOADING = new SceneMode();
    public static final SceneMode ACTIVE = new SceneMode();
}
