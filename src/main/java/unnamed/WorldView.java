package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.events.NpcDespawned;

/** One world view: its size in tiles, current plane, scene, collision and tile flags. */
public class WorldView extends MapView {
    // read width * 690289157, height * 2136348891 (the id and plane are MapView's)
    int width;
    int height;
    SceneGraph scene;
    CollisionMap[] collisionMaps;
    // the NPCs the view tracks (PathGrid.readUpdates)
    final IndexList activeNpcs = new IndexList();
    // the objects at each location (ScriptEventImpl.handleWidgetAction)
    SceneLocations locations;
    byte[][][] tileFlags;
    final HashMap<Long, ObjectDefinition> marks = new HashMap<>();
    // Session.addObjectNode: the objects queued on each tile [plane][x][y], made on first use
    LinkedQueue[][][] objectQueues = new LinkedQueue[4][104][104];

    /** Marks the tile's object for the map by its definition. */
    void markObject(int level, int x, int y, ObjectDefinition definition, int rotation, int guard) {
        // The level goes in the upper 32 bits and x << 16 | y in the lower bits. For example,
        // level 1, x 10, y 20 gives 0x1_000A_0014.
        marks.put((long) level << 32 | x << 16 | y, definition);
    }

    void unmarkObject(int level, int x, int y, ObjectDefinition definition, int rotation, int guard) {
        // The two-argument remove only drops the mark when it maps to an equal definition. The
        // sounds are removed either way.
        marks.remove((long) level << 32 | x << 16 | y, definition);
        this.removeSounds(level, x, y); // its ambient sounds stop
    }

    // position, players, NPCs, world entities and timed object changes
    /** Base tile of the view in the world, read as {@code baseX * -1556856429}, {@code baseY * -1702622311}. */
    int baseX;
    int baseY;
    /** The players in the view by index. */
    final Table viewHost = new Table(2048);
    /** The world entities standing in the view, by id. */
    final Table worldEntities = new Table(2048);
    /** Timed object changes (EffectEntry). */
    final LinkedQueue effects = new LinkedQueue();
    /** Ground heights at tile corners, per plane. */
    int[][][] tileHeights;

    WorldView(int id, int width, int height, int planes, EntityKind kind) {
        super(id);
        // The width and height are stored scaled. The scene, heights and flags below use the
        // unscaled arguments.
        this.width = width * 805094093;
        this.height = height * 1812996947;
        this.scene = new SceneGraph(planes, width, height);
        // Heights are kept at tile corners, so there is one more row and column than tiles.
        this.tileHeights = new int[planes][width + 1][height + 1];
        // the tile flags TextRun.placeTileObjects reads (level 1's bridge flag at every level)
        this.tileFlags = new byte[4][width][height];
        // each plane's collision flags, which object changes set and routes test
        this.collisionMaps = new CollisionMap[planes];
        for (int plane = 0; plane < planes; plane++) {
            this.collisionMaps[plane] = new CollisionMap();
            this.collisionMaps[plane].flags = new int[width][height];
        }
        // This must follow the scene, which it is built on.
        this.locations = new SceneLocations(this.scene, planes, width, height);
    }

    /** Objects by index, null where there is none. */
    static final class Table {
        final Object[] entries;

        Table(int size) {
            this.entries = new Object[size];
        }

        Object get(int index) {
            // Returns null outside the table instead of throwing.
            return index >= 0 && index < this.entries.length ? this.entries[index] : null;
        }

        void put(Object value, int index) {
            // An index outside the table throws ArrayIndexOutOfBoundsException.
            this.entries[index] = value;
        }
    }

    /** The view's NPCs in index order. */
    IndexedObjectSet npcs() {
        int[] indices = new int[this.entries.entries.size()];
        int count = 0;
        for (Map.Entry<Long, Object> entry : this.entries.entries.entrySet()) {
            if (entry.getValue() instanceof Npc) {
                // Only Npc entries count. Their keys are their indices.
                indices[count++] = entry.getKey().intValue();
            }
        }
        indices = Arrays.copyOf(indices, count);
        Arrays.sort(indices);
        // The array is sized to the highest index plus one, so each NPC sits at its own index and
        // the gaps stay null. For example, indices {3, 7} give length 8. With no NPCs the length
        // is 0.
        Npc[] npcs = new Npc[count == 0 ? 0 : indices[count - 1] + 1];
        for (int index : indices) {
            npcs[index] = (Npc) this.entries.get(index);
        }
        return new IndexedObjectSet(npcs, indices, count);
    }

    /**
     * Applies an NPC-info packet to this view: the tracked NPCs stay, move or go (PathGrid.readUpdates),
     * new ones are added at the local player's tile plus their deltas and tracked
     * (ClanChannelImpl.readClanUpdates), and each one removed leaves the
     * view with an NpcDespawned event.
     */
    void readNpcInfo(PacketBuffer2 packet) {
        // The counters are reset before parsing because both readers append to the client-wide
        // lists.
        client.removedNpcCount = 0;
        client.updatedNpcCount = 0;
        PathGrid.readUpdates(this, packet, 0);
        // Only the NPCs kept after the movement pass are scanned below, which leaves out the ones
        // this packet adds.
        int kept = this.activeNpcs.size((short) 0);
        // The set is cleared before the add pass, so its set bits are exactly the NPCs this packet
        // adds.
        this.sceneRef.clear();
        // New NPCs are placed relative to this base, so it must be set before readClanUpdates.
        RenderConstants.baseX = HighlightedMarker.marked.pathX[0] * 877026055;
        RenderOffsets.baseY = HighlightedMarker.marked.pathY[0] * 1801435205;
        ClanChannelImpl.readClanUpdates(this, false, packet, 436141799);
        for (int index = this.sceneRef.nextSetBit(0); index >= 0; index = this.sceneRef.nextSetBit(index + 1)) {
            boolean tracked = false;
            for (int i = 0; i < kept; ++i) {
                tracked |= this.activeNpcs.get(i, 0) == index;
            }
            if (!tracked) {
                SceneUtil.addIndex(this.activeNpcs, index, 0);
            }
        }
        // The removed count is stored scaled. An index with no NPC left is skipped, so no event is
        // posted for it.
        for (int i = 0; i < client.removedNpcCount * 107525983; ++i) {
            Npc npc = (Npc) this.entries.get(client.removedNpcs[i]);
            if (npc != null) {
                // The entry is removed before the event is posted, so listeners no longer find it
                // in the view.
                this.entries.remove(client.removedNpcs[i]);
                client.instance.getCallbacks().post(new NpcDespawned(npc));
            }
        }
    }

    /** Turns each player and NPC of the view toward its target or facing, one tick's worth (Mat4.updateFacing). */
    void updateFacing(int tick) {
        for (Object tile : this.viewHost.entries) {
            if (tile != null) {
                Mat4.updateFacing(this, (ActorEntity) tile, tick, 0);
            }
        }
        // toArray takes a copy, so facing updates may change the map during the loop.
        for (Object npc : this.entries.entries.values().toArray()) {
            if (npc instanceof Npc) {
                Mat4.updateFacing(this, (Npc) npc, tick, 0);
            }
        }
    }

    SceneTile findTile(int index) {
        return (SceneTile) this.viewHost.get(index);
    }

    /** Drops the view's scene and its NPCs. */
    void unload(int guard) {
        // Unlike reset, this keeps players, world entities and timed changes.
        this.scene = null;
        this.entries.entries.clear();
    }

    /** Lets go of every player tile and world entity the view holds. */
    void release() {
        java.util.Arrays.fill(this.viewHost.entries, null);
        java.util.Arrays.fill(this.worldEntities.entries, null);
    }

    /** Empties the view for reuse: players, NPCs, world entities and timed changes go, and it gets a new scene. */
    static void reset(WorldView view, int guard) {
        view.release();
        // The order is players and world entities, then NPCs, then pending object changes.
        view.entries.entries.clear();
        for (StackItem entry = view.effects.first(); entry != null; entry = view.effects.next()) {
            LinkedNodes.unlink(entry);
        }
        // The plane count comes from the height array, and the size fields are multiplied back
        // before use.
        view.scene = new SceneGraph(view.tileHeights.length, view.width * 690289157, view.height * 2136348891);
        view.locations = new SceneLocations(view.scene, view.tileHeights.length, view.width * 690289157, view.height * 2136348891); // the locations of the new scene
        // Object queues are rebuilt empty, so nothing queued for the old scene survives.
        view.objectQueues = new LinkedQueue[4][104][104];
    }

    /** Ground height at the local point (1/128 tile) on the plane. */
    int heightAt(int plane, int localX, int localY) {
        int[][] heights = this.tileHeights[plane];
        // The clamp to length - 2 keeps x + 1 inside the corner array. Points off the edge use the
        // edge tile, and negative points use tile 0.
        int x = Math.max(0, Math.min(localX >> 7, heights.length - 2));
        int y = Math.max(0, Math.min(localY >> 7, heights[0].length - 2));
        // This is the position within the tile, 0 to 127, even for negative input.
        int fx = localX & 127;
        int fy = localY & 127;
        // The height is interpolated between the four corners. For example, with fx 64 and corner
        // heights 0 and 100, the south edge is 50.
        int south = heights[x][y] * (128 - fx) + heights[x + 1][y] * fx >> 7;
        int north = heights[x][y + 1] * (128 - fx) + heights[x + 1][y + 1] * fx >> 7;
        return south * (128 - fy) + north * fy >> 7;
    }

    // the tile selection a "walk here" click sets up or clears
    final TileSelection selection = new TileSelection();
}
