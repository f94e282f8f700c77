/*
 * Keeps the map label of an object's current variant: tick advances frame and calls show, and show
 * rebuilds the label only when the shown element id changes.
 */
package unnamed;

/**
 * The map icon of an object with variants: each tick shows the map element of its next variant,
 * with that element's label.
 */
public class AnimatedMapObject extends Entity {
    final int objectId;

    final MapRegion owner;

    int frame;

    /**
     * -1 means no element; show keeps the label null while the id stays below 0.
     */
    int definitionId = -1;

    LabelMetrics label;

    AnimatedMapObject(Coord origin, Coord position, int objectId, MapRegion owner) {
        super(origin, position);
        this.objectId = objectId;
        this.owner = owner;
        // Calling show here sets the label at creation, before any tick.
        this.show();
    }

    static void tick(AnimatedMapObject object, int guard) {
        object.frame++;
        object.show();
    }

    void show() {
        int[] variants = ObjectDefinitionLoader.load(this.objectId, 0).multiModelIds;
        int id = -1;
        if (variants != null && variants.length > 0) {
            // frame % variants.length cycles through the variants; e.g. frame 5 with 3 variants
            // picks variants[2].
            id = ObjectDefinitionLoader.load(variants[this.frame % variants.length], 0).mapIconId * -610747083;
        }
        // An unchanged id keeps the current label; a negative id clears it.
        if (id != this.definitionId) {
            this.definitionId = id;
            this.label = id < 0 ? null : this.owner.createLabel(MapElementDefinition.lookup(id), 1000000000);
        }
    }

    @Override
    LabelMetrics getLabel(int guard) {
        return this.label;
    }

    @Override
    int getDefinitionId(int guard) {
        return this.definitionId;
    }
}
