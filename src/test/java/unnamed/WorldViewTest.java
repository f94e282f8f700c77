package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import org.junit.Before;
import org.junit.Test;

/** World entities and their views (opcodes 83, 84), NPC info (82) and the plane a view is drawn on. */
public class WorldViewTest {
    PostedEvents events;

    @Before
    public void setUp() {
        events = PostedEvents.install();
        client.registerHandlers();
        // View and entity state is static, so each test starts from a cleared set.
        EntityScene.clearAll(client.worldViews, -1766924163);
        // 307466397 is -1 × -307466397, the factor the plane test uses for id 3, so the player
        // starts in view -1.
        client.playerWorldViewId = 307466397;
        PlayerUpdateTest.reset();
        events.posted.clear();
    }

    static void send(int opcode, PlayerUpdateTest.Payload payload) {
        byte[] bytes = payload.array();
        // The length is stored scaled, like the other fields these tests set.
        client.packetWriter.packetLength = bytes.length * 251416759;
        PlayerUpdateTest.send(opcode, bytes);
    }

    /** World entity 3 with a 20 by 20 view of one plane, standing at (30, 40) on plane 0. */
    static WorldView spawnEntityThree() {
        int packed = Coord.pack(0, 30, 40, 0);
        // The packed location goes out as four bytes, high byte first.
        send(83, new PlayerUpdateTest.Payload().b(0, 3, 20, 20, 1).b(packed >>> 24, packed >> 16 & 255, packed >> 8 & 255, packed & 255));
        return client.worldViews.getEntity(3, (byte) 0);
    }

    /** NPC info for a view: none of the tracked NPCs, then NPC 10 added at (dx, dy) from the local player's tile. */
    static PlayerUpdateTest.Payload addNpcTen(int viewId, int dx, int dy) {
        // Deltas are 6-bit two's complement: -5 & 63 = 59 is sent and reads back as -5.
        return new PlayerUpdateTest.Payload().b(viewId >> 8 & 255, viewId & 255)
                .bits(0, 8)
                .bits(10, 16).bits(1, 14).bits(dx & 63, 6).bits(dy & 63, 6).bits(1, 1).bits(0, 1).bits(0, 3).bits(0, 1)
                .align();
    }

    static PlayerUpdateTest.Payload addNpcTen(int viewId) {
        return addNpcTen(viewId, 5, 3);
    }

    @Test
    public void viewsAreCreatedFoundAndIterated() {
        WorldView view = spawnEntityThree();

        assertNotNull(view);
        assertEquals(3, view.id * 1556374901);
        assertEquals(30, view.baseX * -1556856429);
        // (35, 45) lies in the 20 × 20 square from (30, 40); x 29 falls west of it and x 50 one
        // past its end.
        assertSame(view, client.worldViews.findAt(35, 45));
        assertSame(client.worldViews.topLevelView, client.worldViews.findAt(29, 45));
        assertSame(client.worldViews.topLevelView, client.worldViews.findAt(50, 45));
        WorldEntity entity = (WorldEntity) client.worldViews.topLevelView.worldEntities.get(3);
        assertSame(view, entity.worldView);
        List<WorldView> all = new ArrayList<>();
        for (Iterator views = client.worldViews.iterator(); views.hasNext(); ) {
            all.add((WorldView) views.next());
        }
        // The iterator yields the top-level view and entity 3's view.
        assertEquals(2, all.size());
        assertTrue(all.contains(view));
    }

    @Test
    public void npcInfoAddsMovesAndRemovesNpcs() {
        WorldView top = client.worldViews.topLevelView;
        send(82, addNpcTen(0xffff));
        Npc npc = (Npc) top.entries.get(10);
        assertNotNull(npc);
        assertEquals(1, top.activeNpcs.size((short) 0));

        // NPC 10 walks one step east (direction 4).
        send(82, new PlayerUpdateTest.Payload().b(255, 255).bits(1, 8).bits(1, 1).bits(1, 2).bits(4, 3).bits(0, 1).align());
        // NPC 10 was added 5 from the base, so one step east puts it at 6.
        assertEquals(1, npc.tileX - (5 + RenderConstants.baseX * -1678630217));

        // NPC 10 is removed.
        send(82, new PlayerUpdateTest.Payload().b(255, 255).bits(1, 8).bits(1, 1).bits(3, 2).align());
        assertNull(top.entries.get(10));
        assertEquals(1, events.count(NpcDespawned.class));
        assertSame(npc, ((NpcDespawned) events.posted.get(0)).npc());
    }

    @Test
    public void anAddedNpcStandsAtTheLocalPlayersTilePlusItsDeltas() {
        send(82, addNpcTen(0xffff, -5, 10));
        Npc npc = (Npc) client.worldViews.topLevelView.entries.get(10);
        // 45 and 60 are (50, 50) plus (-5, 10), so the local player stands on (50, 50).
        assertEquals(45, npc.tileX);
        assertEquals(60, npc.tileY);
    }

    @Test
    public void unloadingPostsNpcViewAndEntityEvents() {
        WorldView view = spawnEntityThree();
        send(82, addNpcTen(3));
        WorldEntity entity = (WorldEntity) client.worldViews.topLevelView.worldEntities.get(3);
        // Clears the spawn events so that only those of the despawn are counted.
        events.posted.clear();

        // An id never spawned: nothing posted, entity 3 and its NPC untouched.
        send(84, new PlayerUpdateTest.Payload().b(0, 77));
        assertEquals(0, events.posted.size());
        assertSame(view, client.worldViews.getEntity(3, (byte) 0));
        assertNotNull(view.entries.get(10));

        send(84, new PlayerUpdateTest.Payload().b(0, 3));

        // Order: the view's NPCs despawn first, then the view unloads, then the entity despawns.
        assertEquals(3, events.posted.size());
        assertTrue(events.posted.get(0) instanceof NpcDespawned);
        assertEquals(new WorldViewUnloaded(view), events.posted.get(1));
        assertEquals(new WorldEntityDespawned(entity), events.posted.get(2));
        assertNull(client.worldViews.getEntity(3, (byte) 0));
        assertNull(client.worldViews.topLevelView.worldEntities.get(3));

        // The same id a second time: nothing posted.
        events.posted.clear();
        send(84, new PlayerUpdateTest.Payload().b(0, 3));
        assertEquals(0, events.posted.size());
    }

    @Test
    public void playersInADespawnedViewDespawnAndLaterUpdatesAct() {
        spawnEntityThree();
        // Player 5 arrives at (35, 45), inside entity 3's view and the top level.
        PlayerUpdateTest.Payload arrives = new PlayerUpdateTest.Payload().bits(0, 1).bits(0, 2).align();
        arrives.bits(0, 1).bits(1, 2).bits(2, 5).bits(1, 1).bits(0, 2).bits(0, 1).bits(35, 13).bits(45, 13).bits(0, 1);
        send(81, arrives.skip(2041).align());
        SceneTile inView = client.worldViews.getEntity(3, (byte) 0).findTile(5);
        events.posted.clear();

        send(84, new PlayerUpdateTest.Payload().b(0, 3));
        assertEquals(1, events.count(PlayerDespawned.class));
        // The despawned player is the one found in entity 3's view.
        assertEquals(new PlayerDespawned(inView), events.posted.get(0));

        // Player 5 steps east; the local player and the rest are skipped.
        PlayerUpdateTest.Payload step = new PlayerUpdateTest.Payload().bits(0, 1).bits(0, 2).bits(1, 1).bits(0, 1).bits(1, 2).bits(4, 3);
        send(81, step.align().skip(2044).align());
        // Player 5 still moves after its view is gone: 35 + 1 = 36.
        assertEquals(36, client.worldViews.topLevelView.findTile(5).pathX[0]);
    }

    @Test
    public void resolveIndexPicksThePlane() {
        WorldView view = spawnEntityThree();
        WorldEntity entity = (WorldEntity) client.worldViews.topLevelView.worldEntities.get(3);
        // Planes are stored scaled; the top level on 2 and the entity on 1 show which plane each
        // case picks.
        client.worldViews.topLevelView.plane = 2 * 48355029;
        entity.location.plane = 1 * -150451453;

        // The player's own view: that view's plane.
        assertEquals(2, RsaKeys.resolveIndex(-1, entity, client.worldViews.topLevelView, 368292304));
        // The player in the top level, another view: the entity's plane there.
        assertEquals(1, RsaKeys.resolveIndex(3, entity, view, 368292304));
        // The player aboard entity 3, whose view is not on the plane the entity stands on: none.
        client.playerWorldViewId = 3 * -307466397;
        assertEquals(-1, RsaKeys.resolveIndex(-1, entity, client.worldViews.topLevelView, 368292304));
        // ... and when it is: the entity's level for the top level.
        view.plane = 1 * 48355029;
        assertEquals(1, RsaKeys.resolveIndex(-1, entity, client.worldViews.topLevelView, 368292304));
    }
}
