/*
 * Exercises the world list end to end: a byte list written here is fetched from a temporary file,
 * parsed into world entries and handed to the host as one event, and the static sort and type-flag
 * helpers run on hand-built entries. Loading goes through static state on the loader and holder,
 * which setUp resets before each test. load sets the list URL and the pending flag, then polls
 * until the loader clears pending. The sort tests put entries straight into WorldListHolder.worlds
 * and read the result back from the same field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorldListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    PostedEvents events;

    @Before
    public void setUp() {
        events = PostedEvents.install();
        // These fields are static, so each test resets them; otherwise a list, request or table
        // left by one test would carry into the next.
        WorldListHolder.worlds = null;
        WorldListLoader.request = null;
        WorldEntry.KEYS = new int[] {0, 1, 2, 3};
        WorldEntry.DIRECTIONS = new int[] {1, 1, 1, 1};
    }

    /** The list in the form loadWorldList reads; each world is {id, types, players}. */
    static byte[] list(int[]... worlds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A leading int 0 comes before the count; DataOutputStream writes it, like every field
        // here, big-endian.
        out.writeInt(0);
        out.writeShort(worlds.length);
        for (int[] world : worlds) {
            out.writeShort(world[0]);
            out.writeInt(world[1]);
            // Address and activity are Latin-1 strings ended by a NUL byte, not length-prefixed.
            out.write(("w" + world[0] + ".example\0").getBytes(StandardCharsets.ISO_8859_1));
            out.write(("activity " + world[0] + "\0").getBytes(StandardCharsets.ISO_8859_1));
            // The location byte is id mod 3, so world 301 gets 1, as the first test expects.
            out.writeByte(world[0] % 3);
            // Players go in as a signed short: -1 is written as 0xFFFF and reads back as -1, and
            // 900 fits.
            out.writeShort(world[2]);
        }
        return bytes.toByteArray();
    }

    void load(byte[] data) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), data);
        // The URL is a file: URI of the temporary file, so the fetch reads local data.
        ClientSettings.worldListUrl = file.toURI().toString();
        WorldListLoader.pending = true;
        // Polls at most 500 times, 5 ms apart (about 2.5 s plus polling time), stopping once the
        // loader clears pending; the assertion below fails the test if it never does.
        for (int i = 0; i < 500 && WorldListLoader.pending; i++) {
            WorldListLoader.poll();
            Thread.sleep(5);
        }
        assertFalse(WorldListLoader.pending);
    }

    @Test
    public void listIsFetchedParsedAndHandedToTheHost() throws Exception {
        // World 302 is first in the file, 301 second.
        load(list(new int[] {302, 1, 900}, new int[] {301, 0, -1}));
        WorldEntry[] worlds = client.instance.getWorldList();
        assertEquals(2, worlds.length);
        assertEquals(1, events.posted.size());
        // The event carries the same array the client returns, not a copy.
        assertSame(worlds, ((WorldListLoad) events.posted.get(0)).worlds());
        WorldEntry first = worlds[0];
        // 301 now comes before 302, yet its index stays 1, its place in the file.
        assertEquals(301, first.getId());
        assertEquals(-1, first.getPlayerCount());
        assertEquals("w301.example", first.getAddress());
        assertEquals("activity 301", first.getActivity());
        assertEquals(1, first.getLocation());
        assertEquals(1, first.getIndex());
        assertEquals(900, worlds[1].getPlayerCount());
    }

    @Test
    public void malformedListIsRefused() throws Exception {
        byte[] whole = list(new int[] {302, 1, 900});
        // Dropping the last 4 bytes cuts the player short, the location byte and the activity's
        // NUL, leaving the record incomplete; no event follows and request ends null.
        load(java.util.Arrays.copyOf(whole, whole.length - 4));
        assertTrue(events.posted.isEmpty());
        assertNull(WorldListLoader.request);
    }

    static WorldEntry world(int id, int players, int index, int types) {
        WorldEntry world = new WorldEntry();
        world.setId(id);
        world.setPlayerCount(players);
        world.setIndex(index);
        world.setTypeFlags(types);
        world.setLocation(id % 2);
        // World 3 gets activity "-", the others "a" plus their id; location is id mod 2.
        world.setActivity(id == 3 ? "-" : "a" + id);
        return world;
    }

    static String ids(WorldEntry[] worlds) {
        StringBuilder text = new StringBuilder();
        for (WorldEntry world : worlds) {
            text.append(world.getId()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void listSortsByPrimaryAndSecondaryKey() {
        // Players are 50, -1, 50 and 10, and indexes 0 to 3, in id order.
        WorldListHolder.worlds = new WorldEntry[] {world(1, 50, 0, 0), world(2, -1, 1, 0), world(3, 50, 2, 0), world(4, 10, 3, 0)};
        WorldEntry.sortWorldsDescending(1, false, 0, true);
        assertEquals("4 3 1 2", ids(WorldListHolder.worlds));
        WorldEntry.sortWorldsByKey(3, false, -1, false);
        assertEquals("1 2 4 3", ids(WorldListHolder.worlds));
    }

    @Test
    public void listSortsByTheFourKeyOrder() {
        // Worlds 2 and 3 carry type bit 8, which is SEVENTH_SORT (ordinal 3) in WorldType.
        WorldListHolder.worlds = new WorldEntry[] {world(1, 50, 2, 0), world(2, -1, 0, 8), world(3, 50, 3, 8), world(4, 10, 1, 0),
                world(5, 10, 4, 0)};
        // Each assertion reads the array as the previous call left it.
        WorldEntry.promoteSortKeyOne(2, 0);
        assertEquals("5 3 1 4 2", ids(WorldListHolder.worlds));
        WorldEntry.promoteSortKeyTwo(1, 1);
        assertEquals("5 4 3 1 2", ids(WorldListHolder.worlds));
        WorldEntry.promoteSortKeyThree(3, 0);
        assertEquals("3 2 5 4 1", ids(WorldListHolder.worlds));
    }

    @Test
    public void typeFlagQueriesAndWorldAccessors() {
        // FOURTH_SORT is ordinal 0 and TAGGED ordinal 8, so the flags are 1 | 256 = 257.
        WorldEntry entry = world(7, 3, 0, WorldType.FOURTH_SORT.getMask() | WorldType.TAGGED.getMask());
        assertTrue(entry.hasFourthSortType((byte) 0));
        assertTrue(entry.hasFourthSortTypeByIndex(0));
        assertTrue(WorldEntry.isTaggedType(entry, 0));
        assertFalse(entry.hasFifthSortType((short) 0));
        assertTrue(WorldEntry.isTaggedTypeScaled(entry));
        assertEquals(EnumSet.of(WorldType.FOURTH_SORT, WorldType.TAGGED), entry.getTypes());
        // setTypes replaces the flags: afterwards only LOCAL's bit (1 << 9 = 512) is in the mask.
        entry.setTypes(EnumSet.of(WorldType.LOCAL));
        assertTrue(entry.hasLocalTypeByLocation());
        assertEquals(WorldType.LOCAL.getMask(), entry.getTypeMask());
    }
}
