package unnamed;

/** A map icon that shows one map element. */
public class MapIconEntity extends Entity {
    /** The map element id, read as {@code objectId * 1173175873}. */
    final int objectId;

    final LabelMetrics label;

    MapIconEntity(Coord origin, Coord position, int definitionId, LabelMetrics label) {
        super(origin, position);
        // Stored scaled. Any other write must use the same multiplier, or getDefinitionId returns
        // a different id.
        this.objectId = definitionId * -166604351;
        this.label = label;
    }

    @Override
    LabelMetrics getLabel(int guard) {
        return this.label;
    }

    @Override
    int getDefinitionId(int guard) {
        return this.objectId * 1173175873;
    }
}
