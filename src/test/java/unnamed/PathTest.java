/*
 * Tests route finding on a 32-by-32 collision grid, and the packet handlers that place and remove
 * objects in the client's top-level world view. Before each test a fresh view, collision map and
 * path finder are built. The click test and the object-packet tests instead work on the client's
 * shared top-level view, which the after method restores. Every route starts at (10, 10) and
 * returns a waypoint count, or -1 when no route is found.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PathTest {

    WorldView view;
    CollisionMap map;
    PathFinder finder;

    @Before
    public void scene() {
        view = new WorldView(0, 32, 32, 1, EntityKind.ENTITY);
        view.baseX = 3200 * 1980892315;
        view.baseY = 3300 * -227665751;
        map = view.collisionMaps[0];
        finder = new PathFinder();
        // initBuffers must run before any route call; the fallback test also passes
        // finder.buffers[0] straight to the nearest-tile variants as their grid.
        finder.initBuffers((byte) 0);
    }

    /** Blocks the row y for every x except the given gap columns. */
    void rowWithGap(int y, int... gap) {
        // The whole row is blocked first, and only then are the gap columns cleared. Clearing sets
        // their flags to 0, which also wipes any other flags there. With no gap arguments the row
        // stays fully blocked.
        for (int x = 0; x < 32; x++) {
            map.flags[x][y] |= CollisionMap.OBJECT;
        }
        for (int x : gap) {
            map.flags[x][y] = 0;
        }
    }

    int route(int size, int goalX, int goalY, boolean allowNearest, int[] pathX, int[] pathY) {
        // The returned count indexes pathX and pathY, and the last waypoint sits at count - 1. A
        // count of 1 means the goal itself is the only waypoint.
        return finder.findPath(10, 10, size, new Utf8Decoder(goalX, goalY, 1, 1), map, allowNearest, pathX, pathY, (byte) 0);
    }

    @Test
    public void aClickOnTheWindowRoutesAroundObjectsAndSendsTheWalkPacket() {
        // the local player stands at (10, 10) of the player's view
        view = client.worldViews.topLevelView;
        view.baseX = 3200 * 1980892315;
        view.baseY = 3300 * -227665751;
        map = view.collisionMaps[0];
        // Row 12 is open only at column 3, so the walk from (10, 10) to (10, 14) has to detour
        // west through x = 3.
        rowWithGap(12, 3);
        SceneTile player = new SceneTile(0);
        player.localX = (10 << 7) * -1960393713;
        player.localY = (10 << 7) * -1695982841;
        view.viewHost.put(player, client.localPlayerIndex * 1648241705);
        HighlightedMarker.marked = player;
        client.packetWriter.output = new ByteArrayOutputStream();
        client.packetWriter.cipher = null;
        client.packetWriter.buffer.setPosition(0);

        // a left click on the window where tile (10, 14) is, with the host's "Walk here" entry
        PostedEvents.install();
        MenuTest.add(client.menuEntries, "Walk here", "", 23, 0, 0, 0, -1, -1);
        // Each tile spans 4 pixels and rows count down from 103, with 2 added to land inside the
        // tile. Tile (10, 14) therefore maps to (42, 358).
        client.menuClick(10 * 4 + 2, (103 - 14) * 4 + 2, false);
        client.walkSelected();

        byte[] sent = client.packetWriter.buffer.buffer;
        // One opcode byte followed by 19 payload bytes.
        assertEquals(1 + 19, client.packetWriter.buffer.byteOffset());
        assertEquals(PacketType.clanKick.opcode * -626610531, sent[0]);
        // y is read low byte first, with 128 taken off the low byte; x is read high byte first.
        // The expected values are base plus local tile: 3300 + 14 = 3314 and 3200 + 10 = 3210.
        int y = (sent[2] - 128 & 0xff) | (sent[3] & 0xff) << 8;
        int x = (sent[4] & 0xff) << 8 | sent[5] & 0xff;
        assertEquals(3314, y);
        assertEquals(3210, x);
    }

    @After
    public void leaveTheWorldViews() {
        client.packetWriter.output = null;
        client.packetWriter.buffer.setPosition(0);
        WorldView top = client.worldViews.topLevelView;
        top.baseX = 0;
        top.baseY = 0;
        // A fresh 104-by-104 grid drops the flags that rowWithGap and the object packets set on
        // the shared view, so later tests do not inherit them.
        top.collisionMaps[0].flags = new int[104][104];
        // Clears the local player's entry that the click test put into the shared view.
        top.viewHost.put(null, client.localPlayerIndex * 1648241705);
        HighlightedMarker.marked = null;
        WorldView.reset(top, 0);
    }

    @Test
    public void routesForUnitSizesOneTwoAndN() {
        int[] pathX = new int[25];
        int[] pathY = new int[25];
        rowWithGap(14, 10, 11);
        // The gap covers columns 10 and 11. A size-1 unit walks straight through it in one
        // waypoint, and a size-2 unit exactly fits.
        assertEquals(1, route(1, 10, 16, false, pathX, pathY));
        assertEquals(10, pathX[0]);
        assertEquals(16, pathY[0]);
        assertEquals(1, route(2, 10, 17, false, pathX, pathY));
        // a 3-wide unit cannot pass the 2-wide gap: no route, the code's failure answer
        assertEquals(-1, route(3, 10, 18, false, pathX, pathY));
        // Opening column 12 widens the gap to three columns (10 to 12), which is enough for the
        // size-3 unit.
        map.flags[12][14] = 0;
        assertTrue(route(3, 10, 18, false, pathX, pathY) > 0);
    }

    @Test
    public void noRouteFallsBackToTheNearestReachedTileOrFails() {
        rowWithGap(12);
        int[] pathX = new int[25];
        int[] pathY = new int[25];
        assertEquals(-1, route(1, 10, 14, false, pathX, pathY));
        // With allowNearest the route ends at (10, 11). That is the reached tile closest to the
        // goal (10, 14), because row 12 is fully blocked.
        int count = route(1, 10, 14, true, pathX, pathY);
        assertEquals(11, pathY[count - 1]);
        assertEquals(10, pathX[count - 1]);
        // the variants take the same fallback
        PathGrid grid = finder.buffers[0];
        Utf8Decoder goal = new Utf8Decoder(10, 14, 1, 1);
        count = finder.findNearestTile(10, 10, 1, goal, map, true, pathX, pathY, grid);
        assertEquals(11, pathY[count - 1]);
        count = finder.findNearestTileAlt(10, 10, 1, goal, map, true, pathX, pathY, grid);
        assertEquals(11, pathY[count - 1]);
        // nothing reached within 10 tiles of the goal: no fallback either
        assertEquals(-1, finder.findNearestTileAlt(10, 10, 1, new Utf8Decoder(10, 30, 1, 1), map, true, pathX, pathY, grid));
        assertEquals(-1, finder.findNearestTile(10, 10, 1, new Utf8Decoder(10, 30, 1, 1), map, true, pathX, pathY, grid));
    }

    @Test
    public void collisionFlagsFollowObjectsAndWalls() {
        int[] pathX = new int[25];
        int[] pathY = new int[25];
        // A 1x1 object on (10, 11) blocks the straight step north. The route must go around it, so
        // it needs more than one waypoint.
        map.setObject(10, 11, 1, 1, 0, true, true);
        assertTrue(CollisionMap.isBlocked(map, 10, 11, 0x40240120, 0));
        int count = route(1, 10, 12, false, pathX, pathY);
        assertTrue(count > 1);
        assertEquals(12, pathY[count - 1]);
        map.removeObject(10, 11, 1, 1, 0, true, 0);
        assertFalse(CollisionMap.isBlocked(map, 10, 11, 0x40240120, 0));
        assertEquals(1, route(1, 10, 12, false, pathX, pathY));

        // a wall on the north side of (10, 10) stops the step north and the step back south
        Collision.setWall(map, 10, 10, 0, 1, true, true);
        assertTrue(CollisionMap.isBlocked(map, 10, 11, 0x40240120, 0));
        assertTrue(CollisionMap.isBlocked(map, 10, 10, 0x40240102, 0));
        assertTrue(route(1, 10, 11, false, pathX, pathY) > 1);
        Collision.removeWall(map, 10, 10, 0, 1, true, 0);
        assertEquals(1, route(1, 10, 11, false, pathX, pathY));
        // off the map is blocked
        assertTrue(CollisionMap.isBlocked(map, -1, 0, 0x100, 0));
    }

    /** Hands the payload to the incoming handler of the opcode, as the dispatch does. */
    static void receive(int opcode, int... bytes) {
        // The bytes are copied into a packet buffer with 8 spare bytes, and the opcode's handler
        // is called with the payload's length.
        PlayerUpdateTest.send(opcode, AmbientSoundTest.bytes(bytes));
    }

    @Test
    public void objectPacketsChangeTheSceneAndItsCollision() {
        client.registerHandlers();
        PostedEvents.install();
        // object 900: a solid 1x1 object that blocks (clip type 1); 901 the same for a wall
        ObjectDefinitions.definitions.put(900, ObjectDefinitions.decode(new Buffer(new byte[] {3, 1, 4, 0})));
        ObjectDefinitions.definitions.put(901, ObjectDefinitions.decode(new Buffer(new byte[] {3, 1, 4, 0})));
        WorldView top = client.worldViews.topLevelView;
        CollisionMap collision = top.collisionMaps[0];

        // 24: a game object (kind 10) is placed at (20, 20), then removed (id 65535)
        receive(24, 0, 2, 20, 20, 3, 132, 10 << 2);
        assertEquals(900, TagCodec.idOf(top.scene.objectTag(0, 20, 20)));
        assertTrue(CollisionMap.isBlocked(collision, 20, 20, CollisionMap.OBJECT, 0));
        // Id 255, 255 (65535) removes the object and clears its collision flag.
        receive(24, 0, 2, 20, 20, 255, 255, 0);
        assertEquals(0L, top.scene.objectTag(0, 20, 20));
        assertFalse(CollisionMap.isBlocked(collision, 20, 20, CollisionMap.OBJECT, 0));
        // ids from 32768 up are ids like any other
        receive(24, 0, 2, 21, 21, 0x9c, 0x40, 10 << 2);
        assertEquals(40000, TagCodec.idOf(top.scene.objectTag(0, 21, 21)));

        // 25: a wall (kind 0, rotation 1) comes after 1 tick and goes again after 3
        receive(25, 0, 0, 30, 30, 3, 133, 1, 0, 1, 0, 3);
        // The wall appears after one tick and not at receipt, because of the delay of 1.
        client.instance.tick();
        assertEquals(901, TagCodec.idOf(top.scene.wallTag(0, 30, 30)));
        assertTrue(collision.flags[30][30] != 0);
        // 28: a change of the wall's look is kept at its location
        receive(28, 0, 30, 30, 0, 2 << 2 | 1, 0, 50);
        WallLocation location = top.locations.getWallLocation(0, 30, 30);
        assertEquals(5, location.primaryRecord.orientation);
        assertEquals(901, location.primaryRecord.id);
        assertEquals(2, location.secondaryRecord.orientation);
        // Two more ticks make three in all. The wall leaves, and with it go its flags, its
        // location record and its queued effect.
        client.instance.tick();
        client.instance.tick();
        assertEquals(0L, top.scene.wallTag(0, 30, 30));
        assertEquals(0, collision.flags[30][30]);
        assertEquals(null, top.locations.getWallLocation(0, 30, 30));
        assertEquals(null, top.effects.first());

        // 26 queues an object on a tile for a span of cycles, 27 takes it off
        receive(26, 0, 40, 40, 3, 132, 10 << 2, 0, 0, 5, 0, 50, 0, 0, 1);
        ObjectNode node = (ObjectNode) top.objectQueues[0][40][40].first();
        assertEquals(900, node.objectId * -1647683001);
        receive(27, 0, 40, 40, 3, 132, 10 << 2);
        assertEquals(null, top.objectQueues[0][40][40].first());
        // Removes the test definitions so later tests do not see them.
        ObjectDefinitions.definitions.remove(900);
        ObjectDefinitions.definitions.remove(901);
    }

    @Test
    public void anObjectWithNoDefinitionFileIsPlacedAndRemoved() {
        client.registerHandlers();
        PostedEvents.install();
        SceneGraph scene = client.worldViews.topLevelView.scene;
        receive(24, 0, 0, 38, 38, 3, 231, 0);
        assertEquals(999, TagCodec.idOf(scene.wallTag(0, 38, 38)));
        receive(24, 0, 0, 38, 38, 255, 255, 0);
        assertEquals(0L, scene.wallTag(0, 38, 38));
        ObjectDefinitions.definitions.remove(999);
    }
}
