package unnamed;

/**
 * An NPC definition; transformedId is the id it stands as now, -1 for itself.
 */
public class NpcDefinition extends Definition {

    /**
     * Defaults to -1, so a definition stands as itself until this is set.
     */
    int transformedId = -1;

    int getTransformedNpcId() {
        return this.transformedId;
    }
}
