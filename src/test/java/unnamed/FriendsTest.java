/*
 * Drives the friend and ignore lists through incoming opcodes 60 and 61, through the client's add
 * and remove methods, and through FriendsManager's queries. It checks the sort order, the notices
 * added to ChatLog.lines, the bytes queued on client.packetWriter and the RemovedFriend events.
 * setUp resets the shared static state every test depends on: the manager's lists, the pending
 * login updates, the local name "Me", the member status, the world and the packet writer. Two
 * tests also run scripts through FriendsManager.runScript, one of them reading a varbit definition
 * from a temporary cache.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.runelite.api.events.RemovedFriend;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FriendsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    PostedEvents events;
    FriendsManager manager;

    @Before
    public void setUp() {
        events = PostedEvents.install();
        client.registerHandlers();
        manager = client.friendsManager;
        manager.clearState(0);
        // Pending login updates are unlinked one by one so that earlier tests' announcements
        // cannot reach ChatLog.lines.
        while (manager.friends.loginUpdates.first() != null) {
            LinkedNodes.unlink(manager.friends.loginUpdates.first());
        }
        // addFriend and addIgnore compare against this name regardless of case, which is why "me"
        // and "Me" are refused below.
        PlayerState.localPlayer.name = new PlayerName("Me", null);
        client.memberStatus = 0;
        client.currentWorld = 302 * -1096008593;
        // A fresh output stream, with the buffer position and pending count at 0, makes sent()
        // return only this test's bytes.
        client.packetWriter.output = new ByteArrayOutputStream();
        client.packetWriter.buffer.position = 0;
        client.packetWriter.pendingCount = 0;
        ChatLog.lines.clear();
    }

    /** Drops the packets a test left queued, so that no later connection sends them. */
    @After
    public void tearDown() {
        client.packetWriter.output = null;
        client.packetWriter.buffer.position = 0;
        client.packetWriter.pendingCount = 0;
    }

    /** Friend records as the server sends them: {announce, name, previous name, world, rank, flags}. */
    static void receive(Object[]... records) throws IOException {
        // Each record is a byte announce flag, the name and previous name each ended by NUL, a
        // short world, a byte rank and a byte flags.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object[] record : records) {
            out.writeByte((Integer) record[0]);
            out.write((record[1] + "\0" + record[2] + "\0").getBytes(StandardCharsets.ISO_8859_1));
            out.writeShort((Integer) record[3]);
            out.writeByte((Integer) record[4]);
            out.writeByte((Integer) record[5]);
        }
        PlayerUpdateTest.send(60, bytes.toByteArray());
    }

    static Object[] friend(int announce, String name, String previous, int world, int rank, int flags) {
        return new Object[] {announce, name, previous, world, rank, flags};
    }

    /** The bytes the client queued for the server. */
    static byte[] sent() {
        return NetworkTest.bytes(client.packetWriter.buffer);
    }

    static byte[] packet(int opcode, String name) {
        byte[] text = name.getBytes(StandardCharsets.ISO_8859_1);
        // The extra three bytes hold the opcode, the size (name length + 1) and a final 0 left by
        // the new array, so "Dave" gives {4, 5, 'D', 'a', 'v', 'e', 0}.
        byte[] bytes = new byte[text.length + 3];
        bytes[0] = (byte) opcode;
        bytes[1] = (byte) (text.length + 1);
        System.arraycopy(text, 0, bytes, 2, text.length);
        return bytes;
    }

    String names() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < manager.friends.count; i++) {
            text.append(manager.friends.entries[i].getName()).append(' ');
        }
        return text.toString().trim();
    }

    /** Ignore records as the server sends them (opcode 61): troll0, troll1, ... */
    static void fillIgnores(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each ignore record is a name followed by an empty previous name.
            text.append("troll").append(i).append("\0\0");
        }
        PlayerUpdateTest.send(61, text.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void friendListPacketIsAppliedAndSorted() throws IOException {
        receive(friend(0, "Alice", "", 0, 1, 0), friend(0, "Bob", "", 301, 2, 1), friend(0, "Carol", "", 302, 0, 2),
                friend(0, "Dan", "", 301, 0, 0), friend(0, "Erin", "", 303, 0, 0));
        // by world, the highest first; on one world in FriendEntry's order (member before not)
        assertEquals("Erin Carol Bob Dan Alice", names());
        // Lookups by name ignore case.
        FriendEntry bob = (FriendEntry) manager.friends.findByName("bob");
        assertEquals(301, bob.world * -1639903705);
        assertEquals(2, bob.rank);
        assertTrue(bob.isMember && !bob.isPinned);
        assertTrue(manager.isPendingState());
        // A record whose previous name is Bob renames that entry instead of adding one, and world
        // 0 moves it among the offline friends.
        receive(friend(0, "Bobby", "Bob", 0, 2, 0));
        assertEquals("Erin Carol Dan Bobby Alice", names());
    }

    @Test
    public void loginsAndLogoutsAreAnnouncedThenPurged() throws IOException {
        receive(friend(0, "Alice", "", 0, 0, 0), friend(0, "Bob", "", 301, 0, 0));
        // With announce 1, Alice coming online and Bob going offline each queue a login update,
        // Alice's first.
        receive(friend(1, "Alice", "", 301, 0, 0), friend(1, "Bob", "", 0, 0, 0));
        FriendLoginUpdate alice = (FriendLoginUpdate) manager.friends.loginUpdates.first();
        // Backdating by 10 seconds makes Alice's update old enough for the next tick to print it
        // as a type 5 chat line and drop it, which leaves Bob's at the head.
        alice.time = (int) (System.currentTimeMillis() / 1000L - 10L) * 178947837;
        client.instance.tick();
        assertEquals(Arrays.asList(new ChatLog.Line(5, "", "Alice", null)), ChatLog.lines);
        FriendLoginUpdate bob = (FriendLoginUpdate) manager.friends.loginUpdates.first();
        assertEquals("Bob", bob.name);
        // Bob's update is still fresh, so the first purge keeps it; once it is backdated, the
        // second purge prints it and empties the queue.
        manager.purgeExpired();
        assertEquals(1, ChatLog.lines.size());
        bob.time = (int) (System.currentTimeMillis() / 1000L - 10L) * 178947837;
        manager.purgeExpired();
        assertEquals(2, ChatLog.lines.size());
        assertNull(manager.friends.loginUpdates.first());
    }

    @Test
    public void addFriendOrIgnoreSendsTheRequestOrGivesItsNotice() throws IOException {
        receive(friend(0, "Alice", "", 0, 0, 0));
        fillIgnores(1);
        // The empty name, the own name, an existing friend and an ignored name each give a notice
        // and queue nothing; addIgnore likewise refuses the own name, an ignored name and a
        // friend, making six notices.
        client.instance.addFriend("");
        client.instance.addFriend("me");
        client.instance.addFriend("alice");
        client.instance.addFriend("Troll0");
        assertEquals(3, ChatLog.lines.size());
        client.instance.addIgnore("Me");
        client.instance.addIgnore("troll0");
        client.instance.addIgnore("Alice");
        assertEquals(6, ChatLog.lines.size());
        assertEquals(0, sent().length);
        client.instance.addFriend("Dave");
        assertArrayEquals(packet(4, "Dave"), sent());
        client.instance.addIgnore("Eve");
        // The ignore request is queued after the friend packet, so it is compared from the end of
        // that packet onward.
        assertArrayEquals(packet(6, "Eve"), Arrays.copyOfRange(sent(), packet(4, "Dave").length, sent().length));
    }

    @Test
    public void fullListsGiveTheirNoticeUnlessMember() throws IOException {
        // 200 friends and 100 ignores fill both lists for a non-member, so both requests give a
        // notice instead of a packet.
        for (int i = 0; i < 200; i++) {
            manager.friends.add(new PlayerName("friend" + i, null), null);
        }
        fillIgnores(100);
        client.instance.addFriend("Dave");
        client.instance.addIgnore("Eve");
        assertEquals(2, ChatLog.lines.size());
        assertEquals(0, sent().length);
        assertTrue(manager.isFriendListReady() && manager.isFriendsLimited() && manager.isFriendListFull(0));
        // Member status 1 lifts the limits, so the same ignore request is now sent.
        client.memberStatus = 1 * -2028153671;
        assertFalse(manager.isFriendListReady() || manager.isFriendsLimited() || manager.isIgnoreListReady());
        client.instance.addIgnore("Eve");
        assertArrayEquals(packet(6, "Eve"), sent());
    }

    @Test
    public void removalsSendTheirPacketAndPostRemovedFriend() throws IOException {
        receive(friend(0, "Alice", "", 0, 0, 0));
        fillIgnores(1);
        client.instance.removeFriend("alice");
        client.instance.removeIgnore("Troll0");
        assertEquals(2, events.posted.size());
        assertEquals("Alice", ((RemovedFriend) events.posted.get(0)).nameable().getName());
        assertEquals("troll0", ((RemovedFriend) events.posted.get(1)).nameable().getName());
        // The packets carry the names as typed ("alice", "Troll0"), while the events carry the
        // stored names. "alice" makes an 8-byte packet, which is why the split is at 8.
        assertArrayEquals(packet(3, "alice"), Arrays.copyOf(sent(), 8));
        assertArrayEquals(packet(7, "Troll0"), Arrays.copyOfRange(sent(), 8, sent().length));
        assertEquals(0, manager.friends.size(0) + manager.ignores.size(0));
    }

    @Test
    public void queriesAnswerFromTheLists() throws IOException {
        receive(friend(0, "Alice", "Al", 0, 0, 0), friend(0, "Bob", "", 301, 0, 0));
        fillIgnores(1);
        assertTrue(manager.isFriendOnline(new PlayerName("bob", null)));
        assertFalse(manager.isFriendOnline(new PlayerName("alice", null)));
        assertTrue(manager.isIgnoredName(new PlayerName("TROLL0", null)));
        // The previous name "Al" counts when the flag is false but not when it is true, while the
        // own name counts even with the flag true.
        assertTrue(manager.isFriendOrName(new PlayerName("al", null), false));
        assertFalse(manager.isFriendOrName(new PlayerName("al", null), true));
        assertTrue(manager.isFriendOrName(new PlayerName("me", null), true));
    }

    @Test
    public void stateSettersStoreTheDeclaredStates() throws IOException {
        manager.setIdleState();
        assertEquals(0, manager.state * -1082795221);
        FriendsManager.applyUpdateStatic(manager, new PacketBuffer2(1), 0);
        assertTrue(FriendsManager.isReadyStatic(manager));
    }

    @Test
    public void scriptResolvesEventArgumentsAndRunsBranches() {
        ScriptEventImpl event = new ScriptEventImpl();
        event.mouseX = 55 * -1967850753;
        event.arguments = new Object[] {null, -2147483647};
        // local 1 = 9 unless the >= branch is taken; the branch is not taken, so the run falls
        // through to the next instruction
        Script script = ScriptTest.script(906, new int[] {0, 0, 32, 0, 34, 21}, new int[] {1, 2, 1, 9, 1, 0});
        script.localIntCount = 2 * -1831079437;
        // Local 0 receives the event's mouseX, 55.
        FriendsManager.runScript(event, script, 100, 0, (byte) 0);
        assertEquals(55, IntStack.intLocals[0]);
        assertEquals(9, IntStack.intLocals[1]);
    }

    /** Varbit 5 is bits 4-7 of varp 7 (its definition from the cache): 27 writes 31 into it, 25 reads it back. */
    @Test
    public void varbitOpcodesWriteAndReadTheirBits() throws IOException {
        // Archive 2 is swapped for the temporary folder and varbit 5 is dropped from the
        // definitions cache, so it loads from the file written here; the old archive is restored
        // in finally.
        CacheTest.put(folder.getRoot(), 2, Varbits.GROUP, 5, NetworkTest.hex("00070407"), 0);
        ObjectPool before = client.archives[2];
        client.archives[2] = new ObjectPool(new File(folder.getRoot(), "2"));
        Varbits.definitions.remove(5);
        Varps.values[7] = 3;
        ScriptEventImpl event = new ScriptEventImpl();
        event.arguments = new Object[] {null};
        Script script = ScriptTest.script(907, new int[] {0, 27, 25, 34, 21}, new int[] {31, 5, 5, 0, 0});
        script.localIntCount = 1 * -1831079437;
        try {
            FriendsManager.runScript(event, script, 100, 0, (byte) 0);
        } finally {
            client.archives[2] = before;
        }
        // Writing 31 into a 4-bit field keeps 15, so bits 4-7 of varp 7 become 0xf0, and with the
        // starting 3 that gives 0xf3; reading the field back gives 15.
        assertEquals(0xf3, Varps.values[7]);
        assertEquals(15, IntStack.intLocals[0]);
    }
}
