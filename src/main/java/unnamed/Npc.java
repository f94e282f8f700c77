package unnamed;

public class Npc extends ActorEntity {
    // what the NPC update readers (ClanChannelImpl.readClanUpdates, PathGrid.readUpdates) set
    final int index;
    boolean visible;
    boolean pendingRemoval;
    int lastSeen;
    int base;
    int spawnX;
    int spawnY;
    int state;
    int tileX;
    int tileY;
    AppearanceType lastStep;

    Npc(int index) {
        this.index = index;
    }

    void setDefinition(Definitions definition) {
        // Replaces only the definition. The sequence fields keep their values until they are
        // copied separately.
        this.definition = definition;
    }

    /** Puts the NPC on the tile; instant says it is placed there rather than walking. */
    void setPlacement(int x, int y, boolean instant, int guard) {
        this.tileX = x;
        this.tileY = y;
        // instant marks a placement rather than a walking step.
        this.lastStep = instant ? AppearanceType.INSTANT : AppearanceType.walk;
    }

    /** One step in direction 0-7 (rows from north-west to south-east, the middle skipped). */
    static void move(Npc npc, int direction, AppearanceType speed, int guard) {
        // Indexed by direction: 0 is north-west (-1, +1), 4 east (+1, 0), 7 south-east (+1, -1). y
        // grows to the north.
        int[] dx = {-1, 0, 1, -1, 1, -1, 0, 1};
        int[] dy = {1, 1, 1, 0, 0, -1, -1, -1};
        // A direction outside 0..7 throws ArrayIndexOutOfBoundsException.
        npc.tileX += dx[direction];
        npc.tileY += dy[direction];
        npc.lastStep = speed;
    }

    // the definition and the animation set IndexCache.copyConfig copies from it
    Definitions definition;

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

    // PlayerSync.buildLookup's null-guard call
    /** Clears the NPC's hit marks and health bars. */
    void prepare(int value, int guard) {
        // value and guard are not used. Every hit cycle is set to 0 and every health bar is
        // removed.
        java.util.Arrays.fill(this.hitCycles, 0);
        this.healthBars.clear();
    }
}
