package unnamed;

/** The scene the minimap is drawn from: its current plane, tile flags and objects. */
public class SceneHolder {
    static SceneHolder current = new SceneHolder();

    int plane;
    final byte[][][] tileFlags = new byte[4][104][104];
    final SceneGraph scene = new SceneGraph(4, 104, 104);
}
