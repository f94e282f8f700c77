package unnamed;

/** The scene's current mode. */
public final class SceneState {
    /**
     * Being static, one mode is shared across the whole client, and it starts as ACTIVE.
     */
    static SceneMode mode = SceneMode.ACTIVE;
}
