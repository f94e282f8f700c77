/*
 * Feeds hand-built payloads to the clan packet handlers 20 (channel state), 21 (member joined), 22
 * (member left) and 23 (clan settings). It then checks client.clanChannel, ClanRegistry and the
 * events captured by PostedEvents. Before each test, host installs the event capture and registers
 * the handlers, so receive reaches client.packetHandlers just as incoming packets would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.List;
import net.runelite.api.events.ClanChannelChanged;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;
import org.junit.Before;
import org.junit.Test;

public class ClanTest {

    /**
     * Events posted during the test, in order; index 0 is the channel change from opcode 20.
     */
    List<Object> posted;

    @Before
    public void host() {
        posted = PostedEvents.install().posted;
        client.registerHandlers();
    }

    /** Hands the payload to the incoming handler of the opcode, as the dispatch does. */
    static void receive(int opcode, PacketBuffer2 payload) {
        // After writing, byteOffset is the payload length, and the position is rewound so the
        // handler reads from byte 0.
        int length = payload.byteOffset();
        payload.setPosition(0);
        client.packetHandlers[opcode].handle(payload, length);
    }

    /** A channel-state payload: header flags, then name, ranks and members (name, rank, world). */
    static PacketBuffer2 state(int flags, Object... members) {
        // Flag bit 1 adds a long before each member, bit 2 adds member names, and bit 4 adds a
        // version byte 3 after the flags plus one trailing byte per member.
        PacketBuffer2 packet = new PacketBuffer2(512);
        packet.writeByte(flags);
        if ((flags & 4) != 0) {
            packet.writeByte(3);
        }
        packet.writeLong(77L);
        packet.writeLong(1234L);
        // After the name come three bytes; the tests read the -1 back as kickRank and the 5 as
        // minRank.
        packet.writeCString("Clan Home", 0);
        packet.writeByte(1);
        packet.writeByte(-1);
        packet.writeByte(5);
        // Each member takes three varargs (name, rank, world), so the count is members.length / 3.
        packet.writeShortBE(members.length / 3, 0);
        for (int i = 0; i < members.length; i += 3) {
            if ((flags & 1) != 0) {
                packet.writeLong(-1L);
            }
            if ((flags & 2) != 0) {
                packet.writeCString((String) members[i], 0);
            }
            packet.writeByte((Integer) members[i + 1]);
            packet.writeShortBE((Integer) members[i + 2], 0);
            if ((flags & 4) != 0) {
                packet.writeByte(1);
            }
        }
        return packet;
    }

    @Test
    public void channelFromTheServerIsTheClientsAndTheHostsToSearch() {
        // Flags 2 give names only, with no extra longs and no version byte.
        receive(20, state(2, "Zed", 3, 301, "alice", 0, 302, "Bob Two", 100, 330));
        ClanChannelImpl channel = client.clanChannel;
        assertSame(channel, ((ClanChannelChanged) posted.get(0)).clanChannel());
        assertEquals("Clan Home", channel.getName());
        assertEquals(-1, channel.kickRank);
        assertEquals(5, channel.minRank);
        assertEquals(3, channel.getMembers().size());
        // Name lookups ignore case: "bob two", "ZED" and "Alice" all find their members.
        ClanMember bob = (ClanMember) channel.findMember("bob two");
        assertEquals(100, bob.rank);
        assertEquals("Bob Two", bob.displayName.format((byte) 0));
        assertSame(channel.getMembers().get(0), channel.findMember("ZED"));
        assertSame(channel.getMembers().get(1), channel.findMember("Alice"));
        assertNull(channel.findMember("carol"));
    }

    @Test
    public void membersJoinAndLeaveWithHostEvents() {
        receive(20, state(2, "alice", 0, 301));
        // A join payload carries name, rank and world, the same member fields as the state payload
        // with names on.
        PacketBuffer2 joined = new PacketBuffer2(32);
        joined.writeCString("Carol", 0);
        joined.writeByte(2);
        joined.writeShortBE(316, 0);
        receive(21, joined);
        ClanMember carol = (ClanMember) client.clanChannel.findMember("carol");
        assertEquals(2, carol.rank);
        assertEquals(new ClanMemberJoined(client.clanChannel, carol), posted.get(1));

        PacketBuffer2 left = new PacketBuffer2(2);
        // A leave payload is the member's index, so 0 removes alice, the first member.
        left.writeShortBE(0, 0);
        receive(22, left);
        ClanMemberLeft event = (ClanMemberLeft) posted.get(2);
        assertEquals("alice", ((ClanMember) event.clanMember()).displayName.format((byte) 0));
        assertNull(client.clanChannel.findMember("alice"));
        // Removing alice leaves carol as the same object, not a copy.
        assertSame(carol, client.clanChannel.findMember("carol"));
    }

    @Test
    public void headerFlagsDecideWhichMemberFieldsAreRead() {
        // no names (bit 2 clear): rank and world follow each other, and name searches refuse
        receive(20, state(0, null, 4, 305, null, 6, 306));
        ClanChannelImpl channel = client.clanChannel;
        assertEquals(6, ((ClanMember) channel.getMembers().get(1)).rank);
        assertEquals(306, ((ClanMember) channel.getMembers().get(1)).worldId * -1825583613);
        try {
            channel.findMemberIndex("x");
            fail("names were searched without names");
        } catch (RuntimeException expected) {
            assertEquals("Displaynames not available", expected.getMessage());
        }

        // extended longs (bit 1) and version 3 booleans (bit 4) are skipped
        receive(20, state(7, "dan", 9, 400, "eve", 8, 401));
        assertEquals(1, client.clanChannel.indexOfName("EVE"));
        assertEquals(401, ((ClanMember) client.clanChannel.findMember("eve")).worldId * -1825583613);
    }

    @Test
    public void clanSettingsFromTheServerAreKeptAndWriteBackTheSameEntries() {
        // clan 9: an entry with a long, one without (a leading 255) and a null string
        PacketBuffer2 packet = new PacketBuffer2(64);
        packet.writeLong(9L);
        packet.writeShortBE(2, 0);
        packet.writeLong(42L);
        packet.writeCString("motd", 0);
        packet.writeShortBE(65535, 0);
        // A leading 255 stands in place of the long and reads back as -1; the following 0 reads
        // back as a null string.
        packet.writeByte(255);
        packet.writeByte(0);
        packet.writeShortBE(7, 0);
        int end = packet.byteOffset();
        receive(23, packet);
        // The handler consumes exactly the bytes written, no more and no fewer.
        assertEquals(end, packet.byteOffset());

        List<ClanNode> entries = ClanRegistry.instance.get(9L).entries;
        ClanSettingsEntry first = (ClanSettingsEntry) entries.get(0);
        assertEquals(42L, first.longValue * 3794044672937015213L);
        assertEquals("motd", first.value);
        assertEquals(65535, first.intValue * -1720994655);
        ClanSettingsEntry second = (ClanSettingsEntry) entries.get(1);
        assertEquals(-1L, second.longValue * 3794044672937015213L);
        assertNull(second.value);
        assertEquals(7, second.intValue * -1720994655);

        // written back, the entries give the packet's bytes again
        Buffer written = new Buffer(64);
        first.writeEntry(new EntryWriter(written), 0);
        second.writeEntry(new EntryWriter(written), 0);
        // Skipping the 8-byte clan id and the 2-byte count, the two entries written back must
        // match the packet byte for byte.
        assertEquals(end - 10, written.byteOffset());
        for (int i = 0; i < end - 10; i++) {
            assertEquals(packet.buffer[10 + i], written.buffer[i]);
        }
        // clearAll empties the registry, so clan 9 is no longer found.
        ClanSettingsEntry.clearAll((byte) 0);
        assertNull(ClanRegistry.instance.get(9L));
    }
}
