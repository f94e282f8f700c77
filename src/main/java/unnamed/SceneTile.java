package unnamed;

public class SceneTile extends ActorEntity {
    // the component registry of an id (IntegerCodec.getComponent)
    CacheRegistry loadComponent(int id) {
        return SeedTask.get(id, 0);
    }

    // the animation state that WorldEntityDefinition.updateRoute sets
    Sequence sequence = new Sequence();

    int sequenceDelay;

    int sequenceStartCycle;

    int cycle;

    // the per-view player
    /** The player index, read as {@code index * 320285063}. */
    int index;
    /** Read as {@code plane * 212511775}. */
    int plane;
    /** The world view holding this tile, read as {@code worldViewId * -29518925}. */
    int worldViewId;
    /** The path's tiles; step 0 is the latest, pathLength steps are queued. */
    final int[] pathX = new int[10];
    final int[] pathY = new int[10];
    final AppearanceType[] movementTypes = new AppearanceType[10];
    /** Forced movement: start and end tiles, cycles and direction (stored scaled). */
    int moveStartX;
    int moveStartY;
    int moveEndX;
    int moveEndY;
    int moveStartCycle;
    int moveEndCycle;
    int moveDirection;
    int moveProgress;
    /** Colour overlay: its cycles and its four bytes. */
    int barStart;
    int barEnd;
    final Overlay bars = new Overlay();
    /** Overhead text with its colour, effect, cycle and colour pattern. */
    String overheadText;
    int overheadColor;
    int overheadEffect;
    int overheadCycle;
    int overheadWidth;
    int[] overheadPattern;
    boolean autoChat;
    boolean filteredOut;
    boolean chatHidden;
    DisplayName displayName;
    int[] appearance;
    String[] actions;
    /** The number of update packets applied to this player. */
    int updates;

    SceneTile(int index) {
        // Stored scaled, and getId reads it back with its own multiplier. Change the two together.
        this.index = index * 289295415;
    }

    /** The four overlay bytes: hue, saturation, lightness and strength. */
    static final class Overlay {
        final byte[] values = new byte[4];

        void setBars(byte first, byte second, byte third, byte fourth) {
            this.values[0] = first;
            this.values[1] = second;
            this.values[2] = third;
            this.values[3] = fourth;
        }
    }

    /** Decodes the appearance block from its start: the display name, then a count byte and that many kit ids. */
    static void applyBuffer(SceneTile tile, Buffer buffer, int guard) {
        buffer.position = 0;
        tile.displayName = new DisplayName(buffer.readString(1400431138));
        int[] kits = new int[buffer.readUnsignedByte(1585578302)];
        for (int i = 0; i < kits.length; ++i) {
            kits[i] = buffer.readUnsignedShortBE(-986513430);
        }
        tile.appearance = kits;
    }

    /** Ends the path at the tile x, y, dropping any queued steps. */
    static void updatePath(SceneTile tile, int x, int y, byte guard) {
        // Zero reads back as zero under any scale, so a plain 0 empties the queue. Entries above
        // step 0 are stale but lie past pathLength.
        tile.pathLength = 0;
        tile.pathX[0] = x;
        tile.pathY[0] = y;
    }

    WorldView getWorldView(short guard) {
        return client.worldViews.getEntity(this.worldViewId * -29518925, (byte) 0);
    }

    /** Places the player on the tile x, y at once. */
    void setTileXY(int x, int y, byte guard) {
        // The path is reset first so that no queued step pulls the player away from the new tile.
        updatePath(this, x, y, guard);
        // This is the tile's centre in local units: 128 per tile plus half a tile. For example,
        // tile 3 gives 3 * 128 + 64 = 448.
        this.localX = (x * 128 + 64) * -1960393713;
        this.localY = (y * 128 + 64) * -1695982841;
    }

    /** Queues a step to the tile x, y, taken at the mode's speed; the oldest of ten steps is dropped. */
    void moveTo(WorldView view, int x, int y, AppearanceType mode, byte guard) {
        // The length grows only while its read-back value is under 9. At 9 the shift below
        // overwrites the oldest step at index 9 instead.
        if (this.pathLength * -859513317 < 9) {
            this.pathLength += -745354221;
        }
        // Shifting runs from the back so each entry is copied before it is overwritten, which
        // frees step 0 for the new target.
        for (int i = this.pathLength * -859513317; i > 0; --i) {
            this.pathX[i] = this.pathX[i - 1];
            this.pathY[i] = this.pathY[i - 1];
            this.movementTypes[i] = this.movementTypes[i - 1];
        }
        this.pathX[0] = x;
        this.pathY[0] = y;
        this.movementTypes[0] = mode;
    }

    /** The overhead text is laid out again when drawn next. */
    void refreshOverhead(int width) {
        this.overheadWidth = width;
    }

    /** A new standing facing starts a fresh turn. */
    void refreshTick(byte guard) {
        this.turnTicks = 0;
    }

    /** An update packet has been applied to this player. */
    void notifyUpdate() {
        ++this.updates;
    }

    /** Takes the tile out of its world view. */
    void release() {
        WorldView view = this.getWorldView((short) 0);
        // The slot is cleared only if it still holds this tile, so a newer occupant with the same
        // id is left in place.
        if (view != null && view.viewHost.get(this.getId()) == this) {
            view.viewHost.put(null, this.getId());
        }
    }

    int getId() {
        return this.index * 320285063;
    }

    int getLocalX() {
        return this.localX * -57431313;
    }

    int getLocalY() {
        return this.localY * -1226890569;
    }

    /** The ground height under the player. */
    int getLocalHeight() {
        WorldView view = this.getWorldView((short) 0);
        // This requires the tile's world view to exist, because the result of getWorldView is used
        // without a null check.
        return view.heightAt(this.plane * 212511775, this.getLocalX(), this.getLocalY());
    }
}
