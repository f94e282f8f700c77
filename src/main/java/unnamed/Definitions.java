package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An NPC definition, by id.
 */
public class Definitions {

    static final Map<Integer, Definitions> loaded = new HashMap<>();

    final int id;

    // animation definitions by id, for WorldEntityDefinition.updateRoute
    static AnimationDefinition getAnimation(int id, int guard) {
        return AnimationLoader.load(id);
    }

    // the animation set, read by IndexCache.copyConfig
    int idleSequence;

    int turnLeftSequence;

    int turnRightSequence;

    int walkSequence;

    int walkBackSequence;

    int walkLeftSequence;

    int walkRightSequence;

    int runSequence;

    int runBackSequence;

    int runLeftSequence;

    int runRightSequence;

    int crawlSequence;

    int crawlBackSequence;

    int crawlLeftSequence;

    int crawlRightSequence;

    int idleRotateLeftSequence;

    int idleRotateRightSequence;

    Definitions(int id) {
        this.id = id * 1378708835; // stored scaled, read * -1173914549 (the examine packet)
    }

    // the NPC this one turns into, chosen by the value of a varp (an index into transforms;
    // -1 there, or a value out of range, for none)
    int transformVarp;
    int[] transforms;

    Definitions transform(int guard) {
        // transformVarp must be a valid index into Varps.values.
        int value = Varps.values[this.transformVarp];
        // A negative value or one past the end of transforms gives -1, so the method returns null.
        int id = value >= 0 && value < this.transforms.length ? this.transforms[value] : -1;
        // computeIfAbsent keeps one Definitions per id, so later transforms return the same
        // object.
        return id == -1 ? null : loaded.computeIfAbsent(id, Definitions::new);
    }

    // a local point (1/128 tile) of a world view in the top-level view's local space
    static Point3 toScenePoint(WorldView view, int x, int y, byte guard) {
        WorldView top = client.worldViews.topLevelView;
        // Shift binds looser than minus, so the base difference in tiles becomes local units.
        // Bases 10 tiles apart add 1280. z is always 0.
        return Point3.of(x + (view.baseX * -1556856429 - top.baseX * -1556856429 << 7), y + (view.baseY * -1702622311 - top.baseY * -1702622311 << 7), 0.0F);
    }

    // the world map's menu ops (1008-1012)
    static final MapHandler mapHandler = new MapHandler();
}
