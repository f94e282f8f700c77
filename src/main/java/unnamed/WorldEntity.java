package unnamed;

/** A moving world (such as a ship) with its own world view, standing at a location in the main world. */
public class WorldEntity {
    /** Its id, the id of its world view; read as {@code id * -17394387}. */
    int id;
    /** Where it stands in the main world. */
    final Coord location = new Coord();
    /** Its own world view. */
    WorldView worldView;

    /**
     * The id is stored scaled; read it back only through the factor given in the field's comment.
     */
    WorldEntity(int id, WorldView worldView) {
        this.id = id * 1966441125;
        this.worldView = worldView;
    }

    /** The plane its own world is on. */
    int getLevel(byte guard) {
        // The plane is stored scaled in the world view and is multiplied back here.
        return this.worldView.plane * 267563645;
    }

    // a local position (1/128 tile) of this entity's view in the main view's local units, and back
    Vector3 toMainWorld(int localX, int localY, int guard) {
        WorldView main = client.worldViews.topLevelView;
        return Vector3Pool.obtain(((this.worldView.baseX * -1556856429 - main.baseX * -1556856429) << 7) + localX, 0.0F,
                ((this.worldView.baseY * -1702622311 - main.baseY * -1702622311) << 7) + localY, guard);
    }

    /**
     * This subtracts the same offset that toMainWorld adds, so either method undoes the other.
     */
    Vector3 toLocalWorld(int mainX, int mainY, byte guard) {
        WorldView main = client.worldViews.topLevelView;
        return Vector3Pool.obtain(((main.baseX * -1556856429 - this.worldView.baseX * -1556856429) << 7) + mainX, 0.0F,
                ((main.baseY * -1702622311 - this.worldView.baseY * -1702622311) << 7) + mainY, guard);
    }
}
