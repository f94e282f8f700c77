package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An actor in a world view: its local position, its interaction target, and the hit marks, health
 * bars and spot animations the update streams put on it.
 */
public class ActorEntity {
    /** True while a player-update packet is being applied. */
    static boolean dirty;

    /** Local position in 1/128 tile, read as {@code localX * -57431313}, {@code localY * -1226890569}. */
    int localX;
    int localY;
    /** Interaction target (an NPC index, or 65536 + a player index; -1 none), read as {@code slotTick * 1522989067}. */
    int slotTick = -1996346275;
    /** The pose animation, -1 for none. */
    int poseAnimation = -1;

    /** Up to four hit marks: type, amount, second type and amount, and the cycle they show from. */
    final int[] hitTypes = new int[4];
    final int[] hitAmounts = new int[4];
    final int[] hitTypes2 = new int[4];
    final int[] hitAmounts2 = new int[4];
    final int[] hitCycles = new int[4];

    /** Health bars, each {type, start cycle, duration, start value, end value}. */
    final ArrayList<int[]> healthBars = new ArrayList<>();

    /** Spot animations by slot, each {id, height, start cycle}. */
    final HashMap<Integer, int[]> spotAnimations = new HashMap<>();

    /** Adds a hit mark in place of the one that showed first, to show delay cycles after cycle. */
    void moveActor(int type, int amount, int type2, int amount2, int cycle, int delay, int guard) {
        // Replaces the mark with the earliest show cycle; on a tie the lowest slot wins, so four
        // unused marks fill slot 0 first.
        int slot = 0;
        for (int i = 1; i < 4; ++i) {
            if (this.hitCycles[i] < this.hitCycles[slot]) {
                slot = i;
            }
        }
        this.hitTypes[slot] = type;
        this.hitAmounts[slot] = amount;
        this.hitTypes2[slot] = type2;
        this.hitAmounts2[slot] = amount2;
        // Stores the cycle the mark shows from. A long delay keeps the mark out of the next few
        // replacements.
        this.hitCycles[slot] = cycle + delay;
    }

    /** Starts or replaces the health bar of this type: from start to end over duration cycles, delay cycles after cycle. */
    void moveActorSmooth(int type, int cycle, int duration, int delay, int start, int end, int guard) {
        int[] bar = null;
        // There is no break, but this method adds a bar only when none of that type exists, so at
        // most one matches.
        for (int[] existing : this.healthBars) {
            if (existing[0] == type) {
                bar = existing;
            }
        }
        // A new type is appended, so bars stay in the order their types first appeared.
        if (bar == null) {
            bar = new int[5];
            bar[0] = type;
            this.healthBars.add(bar);
        }
        // Reusing a bar restarts it: cycle, duration and both values are overwritten, and only the
        // type is kept.
        bar[1] = cycle + delay;
        bar[2] = duration;
        bar[3] = start;
        bar[4] = end;
    }

    /** Removes the health bar of this type. */
    void playAnimation(int type, byte guard) {
        // Every bar of the type is removed; an absent type leaves the list unchanged.
        this.healthBars.removeIf(bar -> bar[0] == type);
    }

    void resetAnim(int animation) {
        this.poseAnimation = animation;
    }

    /** Puts spot animation id in the slot, at height, delay cycles from now. */
    static void applyPath(ActorEntity actor, int slot, int id, int height, int delay, int guard) {
        // Replaces any spot animation already in the slot. It starts delay cycles after the
        // current client cycle.
        actor.spotAnimations.put(slot, new int[]{id, height, client.gameCycle * 1224452417 + delay});
    }

    // facing and turning (Mat4.updateFacing, each tick). Orientations run 0-2047; the target is
    // read * -1312455809, the current * -1517311265. faceDirection (-1 none) is taken once; a path
    // paused for pathDelay ticks may face; turnSpeed is the turn step; the sequences are animations.
    int targetOrientation;
    int orientation;
    int faceDirection = -958253403;
    int pathLength;
    int pathDelay;
    int turnTicks;
    int turnSpeed = 32 * 744554865;
    int idleSequence = 1414801685;
    int turnLeftSequence = -477907455;
    int turnRightSequence = 1110099011;
    int walkSequence = 288798677;
    int movementSequence = -1;
    boolean autoClearTarget;
    boolean instantTurn;

    /** The actor whose facing is being updated, between beginUpdate and endUpdate. */
    static ActorEntity updating;

    static void beginUpdate(WorldView view, ActorEntity actor, int tick) {
        // Holds one actor at a time; a second beginUpdate before endUpdate replaces it.
        updating = actor;
    }

    static void endUpdate(WorldView view, ActorEntity actor, int tick) {
        updating = null;
    }

    /** Targets an NPC index, or 65536 + a player index; -1 for none. */
    void setInteracting(int index) {
        this.slotTick = index * 1996346275;
    }

    void clearFaceDirection(byte guard) {
        // Back to the value the field starts with, which the facing update reads as none.
        this.faceDirection = -958253403;
    }

    int currentMovementSequence(byte guard) {
        return this.movementSequence;
    }

    void setMovementSequence(int sequence, int guard) {
        this.movementSequence = sequence;
    }
}
