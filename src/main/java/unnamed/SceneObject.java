package unnamed;

/** A game object or floor decoration on one scene tile, with its tag and kind/rotation flags. */
public class SceneObject {
    Renderable renderable;
    /**
     * SceneLocations compares this tag to tell whether the tile's object was replaced.
     */
    long tag;
    int flags;
}
