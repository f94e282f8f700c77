package unnamed;

/** Something the scene can draw at a tile: a model or a sprite. */
public interface Renderable {
}
