package unnamed;

/** The per-tick movement step that follows the facing update. */
public class ActorUpdater {
    /** A paused path waits out its delay, one tick at a time. */
    static void updateMovement(WorldView view, ActorEntity actor, byte guard) {
        if (actor.pathDelay * 1659515619 > 0) {
            actor.pathDelay -= -244145461;
        }
    }
}
