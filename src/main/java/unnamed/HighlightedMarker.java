package unnamed;

/** The local player's tile, recorded by the full player-list reset; the visibility passes never release it. */
public final class HighlightedMarker {
    /**
     * Null until a tile is recorded, so readers must test for null.
     */
    static SceneTile marked;
}
