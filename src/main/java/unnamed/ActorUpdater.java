package unnamed;

/** The per-tick movement step that follows the facing update. */
public class ActorUpdater {
    /**
     * A paused path waits out its delay, one tick at a time; otherwise a player with queued steps
     * moves toward its oldest step, 1 << its movement type's id units a tick (crawl 2, walk 4,
     * run 8), and drops the step once there.
     */
    static void updateMovement(WorldView view, ActorEntity actor, byte guard) {
        // A paused path does not move this tick, even with steps queued.
        if (actor.pathDelay * 1659515619 > 0) {
            actor.pathDelay -= -244145461;
        } else if (actor.pathLength * -859513317 > 0) {
            // Only a SceneTile can reach this branch; any other actor throws ClassCastException
            // here.
            SceneTile tile = (SceneTile) actor;
            // The step at pathLength - 1 is walked first, so steps come off the end of the arrays.
            int step = tile.pathLength * -859513317 - 1;
            int speed = 1 << tile.movementTypes[step].id;
            // Aims at the tile centre: 128 units a tile, plus 64. For example, pathX 3 gives 448.
            int dx = tile.pathX[step] * 128 + 64 - tile.getLocalX();
            int dy = tile.pathY[step] * 128 + 64 - tile.getLocalY();
            // Each axis is clamped separately, so a diagonal move covers speed on both axes in one
            // tick.
            tile.localX = (tile.getLocalX() + Math.max(-speed, Math.min(speed, dx))) * -1960393713;
            tile.localY = (tile.getLocalY() + Math.max(-speed, Math.min(speed, dy))) * -1695982841;
            // The step is dropped only in the tick it is reached, once both axes were within one
            // move.
            if (Math.abs(dx) <= speed && Math.abs(dy) <= speed) {
                tile.pathLength -= -745354221;
            }
        }
    }
}
