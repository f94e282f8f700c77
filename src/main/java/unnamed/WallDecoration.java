package unnamed;

/** A decoration on a wall of one scene tile, drawn with up to two models. */
public class WallDecoration extends SceneObject {
    Renderable renderable1;
    Renderable renderable2;
}
