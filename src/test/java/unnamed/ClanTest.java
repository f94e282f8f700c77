package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.events.ClanChannelChanged;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;
import net.runelite.api.hooks.Callbacks;
import org.junit.Before;
import org.junit.Test;

public class ClanTest {

    final List<Object> posted = new ArrayList<>();

    @Before
    public void host() {
        client.instance = new client(new Callbacks() {
            @Override
            public void post(Object event) {
                posted.add(event);
            }

            @Override
            public void postDeferred(Object event) {
                posted.add(event);
            }
        });
        client.registerHandlers();
    }

    /** Hands the payload to the incoming handler of the opcode, as the dispatch does. */
    static void receive(int opcode, PacketBuffer2 payload) {
        int length = payload.byteOffset();
        payload.setPosition(0);
        client.packetHandlers[opcode].handle(payload, length);
    }

    /** A channel-state payload: header flags, then name, ranks and members (name, rank, world). */
    static PacketBuffer2 state(int flags, Object... members) {
        PacketBuffer2 packet = new PacketBuffer2(512);
        packet.writeByte(flags);
        if ((flags & 4) != 0) {
            packet.writeByte(3);
        }
        packet.writeLong(77L);
        packet.writeLong(1234L);
        packet.writeCString("Clan Home", 0);
        packet.writeByte(1);
        packet.writeByte(-1);
        packet.writeByte(5);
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
        receive(20, state(2, "Zed", 3, 301, "alice", 0, 302, "Bob Two", 100, 330));
        ClanChannelImpl channel = client.clanChannel;
        assertSame(channel, ((ClanChannelChanged) posted.get(0)).clanChannel());
        assertEquals("Clan Home", channel.getName());
        assertEquals(-1, channel.kickRank);
        assertEquals(5, channel.minRank);
        assertEquals(3, channel.getMembers().size());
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
        PacketBuffer2 joined = new PacketBuffer2(32);
        joined.writeCString("Carol", 0);
        joined.writeByte(2);
        joined.writeShortBE(316, 0);
        receive(21, joined);
        ClanMember carol = (ClanMember) client.clanChannel.findMember("carol");
        assertEquals(2, carol.rank);
        assertEquals(new ClanMemberJoined(client.clanChannel, carol), posted.get(1));

        PacketBuffer2 left = new PacketBuffer2(2);
        left.writeShortBE(0, 0);
        receive(22, left);
        ClanMemberLeft event = (ClanMemberLeft) posted.get(2);
        assertEquals("alice", ((ClanMember) event.clanMember()).displayName.format((byte) 0));
        assertNull(client.clanChannel.findMember("alice"));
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
    public void clanSettingsEntriesReadAndWriteTheirThreeValues() {
        ClanSettingsEntry entry = new ClanSettingsEntry(new ClanSettings());
        entry.longValue = 42L * -8432005814529375195L;
        entry.value = "motd";
        entry.intValue = 65535 * 1671901025;
        Buffer buffer = new Buffer(64);
        entry.writeEntry(new EntryWriter(buffer), 0);
        int end = buffer.byteOffset();

        ClanSettingsEntry absent = new ClanSettingsEntry(new ClanSettings());
        absent.value = null;
        absent.writeEntryAlt(new EntryWriter(buffer));

        buffer.setPosition(0);
        ClanSettingsEntry read = new ClanSettingsEntry(new ClanSettings());
        read.readEntry(buffer, (byte) -1);
        assertEquals(end, buffer.byteOffset());
        assertEquals(42L, read.longValue * 3794044672937015213L);
        assertEquals("motd", read.value);
        assertEquals(65535, read.intValue * -1720994655);

        ClanSettingsEntry none = new ClanSettingsEntry(new ClanSettings());
        none.readEntry(buffer, (byte) -1);
        assertEquals(-1L, none.longValue * 3794044672937015213L);
        assertNull(none.value);

        // the other two readers take the same layout
        for (int reader = 0; reader < 2; reader++) {
            buffer.setPosition(0);
            ClanSettingsEntry again = new ClanSettingsEntry(new ClanSettings());
            if (reader == 0) {
                again.readEntryAlt(buffer);
            } else {
                again.readEntryAlt2(buffer);
            }
            assertEquals(42L, again.longValue * 3794044672937015213L);
            assertEquals(65535, again.intValue * -1720994655);
            assertEquals(end, buffer.byteOffset());
        }
    }
}
