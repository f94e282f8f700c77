package unnamed;

/**
 * A change of the object at one location: the new object's id, type and orientation on a tile,
 * the cycle it takes effect, and the change it replaced.
 */
public class SceneObjectRecord {

    final WorldView scene;
    final int id;
    final int type;
    final int orientation;
    final int plane;
    final int x;
    final int y;
    final int cycle;
    final boolean applied;
    /**
     * Each record points at the change it replaced, so following previous walks back through
     * earlier changes. A null previous ends the chain.
     */
    final SceneObjectRecord previous;

    /**
     * Every field is final, so a later change needs a new record that takes this one as its
     * previous.
     */
    SceneObjectRecord(WorldView scene, int id, int type, int orientation, int plane, int x, int y, int cycle, boolean applied, SceneObjectRecord previous) {
        this.scene = scene;
        this.id = id;
        this.type = type;
        this.orientation = orientation;
        this.plane = plane;
        this.x = x;
        this.y = y;
        this.cycle = cycle;
        this.applied = applied;
        this.previous = previous;
    }
}
