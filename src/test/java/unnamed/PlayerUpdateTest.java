package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import org.junit.Before;
import org.junit.Test;

/** The player-list reset (opcode 80) and player-update (opcode 81) packets, through the dispatch table. */
public class PlayerUpdateTest {
    /** A payload: bit sections (most significant bit first) and bytes. */
    static final class Payload {
        /**
         * Whole bytes go here. The bits of an unfinished byte wait in bits and bitCount.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int bits;
        int bitCount;

        Payload bits(int value, int count) {
            // Writes the bits most significant first and flushes a byte every 8 bits, so a partial
            // byte is written only by align().
            for (int i = count - 1; i >= 0; --i) {
                bits = bits << 1 | (value >> i & 1);
                if (++bitCount == 8) {
                    bytes.write(bits);
                    bits = 0;
                    bitCount = 0;
                }
            }
            return this;
        }

        /** Ends a bit section on a byte boundary. */
        Payload align() {
            if (bitCount > 0) {
                // Pads with zero bits up to the next byte boundary.
                bits(0, 8 - bitCount);
            }
            return this;
        }

        /** A run of count players after this one that read no bits (the 11-bit form). */
        Payload skip(int count) {
            // Flag 0 for no update, then 3 in 2 bits picks the 11-bit count. A skip always takes
            // 14 bits.
            return bits(0, 1).bits(3, 2).bits(count, 11);
        }

        Payload b(int... values) {
            for (int value : values) {
                bytes.write(value);
            }
            return this;
        }

        Payload string(String text) {
            // UTF-8 bytes, then a 0 byte as terminator.
            bytes.writeBytes(text.getBytes(StandardCharsets.UTF_8));
            return b(0);
        }

        byte[] array() {
            return bytes.toByteArray();
        }
    }

    static final int LOCAL = 1;

    PostedEvents events;

    @Before
    public void setUp() {
        // Events, entities and chat lines are cleared so the counts in each test start at zero.
        events = PostedEvents.install();
        client.registerHandlers();
        EntityScene.clearAll(client.worldViews, -1766924163);
        ChatLog.lines.clear();
        events.posted.clear();
    }

    static void send(int opcode, byte[] payload) {
        PacketBuffer2 packet = new PacketBuffer2(payload.length + 8);
        System.arraycopy(payload, 0, packet.buffer, 0, payload.length);
        // The handler gets the payload length, not the buffer size.
        // aPacketOfTheWrongLengthIsRefused shows a mismatch throws.
        client.packetHandlers[opcode].handle(packet, payload.length);
    }

    /** The reset: the local player (index 1) at plane 0, (50, 50); player 7 in region (0, 0) of plane 1, every other one on plane 0. */
    static void reset() {
        // Byte 0, then the local index, then the local position packed in 30 bits.
        Payload p = new Payload().b(0, LOCAL).bits(Coord.pack(0, 50, 50, 0), 30);
        // One 18-bit entry for each of the 2046 other indices, 2..2047.
        for (int other = 2; other < 2048; ++other) {
            p.bits(other == 7 ? 1 << 16 : 0, 18);
        }
        send(80, p.align().array());
    }

    /**
     * An update where the local player steps east and player 5 is placed at (52, 50) with its
     * appearance block: the four passes, then the extended blocks in queue order.
     */
    static byte[] localStepsAndFiveArrives() {
        Payload p = new Payload();
        // pass 1: the local player: a movement record with a block to follow, one step east (direction 4)
        p.bits(1, 1).bits(1, 1).bits(1, 2).bits(4, 3).align();
        // passes 2 and 3: nobody
        // pass 4: 2 skips 3 and 4; 5 is committed at (52, 50) with a block; 6 skips 7 to 2047
        p.bits(0, 1).bits(1, 2).bits(2, 5);
        // Update flag, type 0, no 30-bit form, x and y in 13 bits each, then the block flag.
        p.bits(1, 1).bits(0, 2).bits(0, 1).bits(52, 13).bits(50, 13).bits(1, 1);
        // 2047 - 6 = 2041 skips cover indices 7..2047.
        p.skip(2047 - 6).align();
        // the local player's block: overhead text (1)
        p.b(1).string("~Hello");
        // player 5's block: its appearance (64): the name, two kit ids
        byte[] appearance = new Payload().string("Bob").b(2, 0, 18, 0, 26).array();
        // Mask 64, one length byte, then the appearance bytes.
        p.b(64, appearance.length).b(toInts(appearance));
        return p.array();
    }

    static int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            ints[i] = bytes[i] & 0xff;
        }
        return ints;
    }

    static WorldView top() {
        return client.worldViews.topLevelView;
    }

    @Test
    public void resetPlacesTheLocalPlayerAndRecordsTheOthers() {
        reset();

        assertEquals(LOCAL, client.localPlayerIndex * 1648241705);
        SceneTile tile = top().findTile(LOCAL);
        assertNotNull(tile);
        assertSame(tile, HighlightedMarker.marked);
        assertSame(tile, PlayerList.localPlayer);
        // Local units are 128 per tile, centred on the tile: 50 * 128 + 64 = 6464.
        assertEquals(50 * 128 + 64, tile.getLocalX());
        assertEquals(50 * 128 + 64, tile.getLocalY());
        assertEquals(1, events.count(PlayerSpawned.class));
        PlayerSync sync = client.playerSync;
        assertEquals(1, sync.activeCount * -1912688021);
        // The 2046 recorded other indices all start inactive.
        assertEquals(2046, sync.inactiveCount * 1606279669);
        assertEquals(Coord.pack(1, 0, 0, 0), sync.players[7].pendingSlot * -91591659);
    }

    @Test
    public void updateMovesAddsAndDespawnsPlayers() {
        reset();
        events.posted.clear();
        send(81, localStepsAndFiveArrives());

        SceneTile local = top().findTile(LOCAL);
        // One step east from x 50 gives 51.
        assertEquals(51, local.pathX[0]);
        assertEquals(1, local.pathLength * -859513317);
        assertEquals("Hello", local.overheadText);
        SceneTile five = top().findTile(5);
        assertNotNull(five);
        assertEquals(52 * 128 + 64, five.getLocalX());
        assertEquals("Bob", five.displayName.format((byte) 0));
        assertArrayEquals(new int[] {18, 26}, five.appearance);
        assertEquals(1, events.count(PlayerSpawned.class));
        // The mark is cleared once an update is accepted. Compare with the refused packet below.
        assertFalse(ActorEntity.dirty);

        // Next: the local player has no record (a skip of 0); player 5 leaves.
        Payload p = new Payload();
        // The local player gets no record, with a skip count of 0.
        p.bits(0, 1).bits(0, 2).align();
        // Player 5 gets an update with no block and type 0, which removes it.
        p.bits(1, 1).bits(0, 1).bits(0, 2).bits(0, 1).align();
        p.skip(2044).align();
        send(81, p.array());

        assertNull(top().findTile(5));
        assertEquals(1, events.count(PlayerDespawned.class));
        assertEquals(new PlayerDespawned(five), events.posted.get(events.posted.size() - 1));
    }

    @Test
    public void extendedBlocksReachTheTiles() {
        reset();
        send(81, localStepsAndFiveArrives());
        // Cycles in the blocks are relative to this one: 100 + 5 = 105 and 100 + 10 = 110.
        client.gameCycle = 100 * -1510611263;

        Payload p = new Payload();
        // pass 1: the local player, skipped; pass 2: player 5, a block and no move; pass 3: the rest
        p.bits(0, 1).bits(0, 2).align();
        p.bits(1, 1).bits(1, 1).bits(0, 2).align();
        p.skip(2044).align();
        // mask 2|4|16|32|128 ; 256|512|2048|4096|16384 ; 65536
        p.b(2 | 4 | 16 | 32 | 128, (256 | 512 | 2048 | 4096 | 16384) >> 8, 1);
        // 2: one hit (type 3, amount 7, delay 0), one health bar (type 1, duration 10, delay 0, 30 to 20)
        p.b(1, 3, 7, 0).b(128 + 1, 1, 10, 0, (256 - 30) & 0xff, 20);
        // 16384: the three actions
        p.string("Follow").string("Trade").string("Report");
        // 128: target 0x010203 (short 0x0203, then 128 - 1)
        p.b(0x02, 0x03, 127);
        // 4096: overlay from cycle 100 + 5 to 100 + 9, bytes 1, 2, 3, 4
        p.b(0, 5 + 128, 9 + 128, 0).b(128 - 1, 2 + 128, 256 - 3, 256 - 4);
        // 16: animation 808, delay 0
        p.b(0x03, 0x28, 128);
        // 512: colour 0, effect 0, rank 0, not auto, 4 bytes of text
        p.b(0, 128, 128, 0, 256 - 4).b(3, 'h', 'e', 'y');
        // 4: facing 1024
        p.b(4, 128);
        // 256: forced move from (1, 2) to (3, 4), cycles 10 and 20 after now, direction 512
        p.b(256 - 1, 2 + 128, 3 + 128, 4 + 128).b(10 + 128, 0, 20 + 128, 0).b(2, 128);
        // 65536: one spot animation: slot 0, id 300, height 92, delay 0
        p.b(256 - 1, 0).b(300 - 256 + 128, 1).b(0, 0, 92, 0);
        send(81, p.array());

        SceneTile five = top().findTile(5);
        assertEquals(3, five.hitTypes[0]);
        assertEquals(7, five.hitAmounts[0]);
        assertArrayEquals(new int[] {1, 100, 10, 30, 20}, five.healthBars.get(0));
        assertArrayEquals(new String[] {"Follow", "Trade", "Report"}, five.actions);
        assertEquals(0x010203, five.slotTick * 1522989067);
        assertEquals(105, five.barStart * 1168229809);
        assertEquals(808, five.sequence.getId((short) 0));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, five.bars.values);
        assertEquals("Hey", five.overheadText);
        assertEquals(1, ChatLog.lines.size());
        assertEquals("Bob", ChatLog.lines.get(0).sender());
        assertEquals(1024, five.faceDirection * 557661907);
        // Relative to 52: 52 + 3 = 55.
        assertEquals(52 + 3, five.moveEndX * 2008609389);
        assertEquals(110, five.moveStartCycle * 1672600469);
        // The start cycle is now plus a delay of 0, which is 100.
        assertArrayEquals(new int[] {300, 92, 100}, five.spotAnimations.get(0));
    }

    @Test
    public void aFacingTurnsThePlayerOneStepATick() {
        reset();
        // The local player: a block, no move; facing 512. Everyone else skipped.
        Payload p = new Payload().bits(1, 1).bits(1, 1).bits(0, 2).align().skip(2045).align().b(4).b(2, 128);
        send(81, p.array());
        SceneTile local = top().findTile(LOCAL);

        top().updateFacing(0);
        assertEquals(512, local.targetOrientation * -1312455809);
        // The turn is 32 units a tick toward 512, so it takes 16 ticks to get there.
        assertEquals(32, local.orientation * -1517311265);
        top().updateFacing(1);
        assertEquals(64, local.orientation * -1517311265);
    }

    @Test
    public void aQueuedStepIsTakenAndDropped() {
        reset();
        send(81, localStepsAndFiveArrives());
        SceneTile local = top().findTile(LOCAL);

        // 32 ticks is enough for the queued step to finish.
        for (int tick = 0; tick < 32; ++tick) {
            top().updateFacing(tick);
        }
        assertEquals(51 * 128 + 64, local.getLocalX());
        assertEquals(50 * 128 + 64, local.getLocalY());
        assertEquals(0, local.pathLength * -859513317);
    }

    @Test
    public void aPacketOfTheWrongLengthIsRefused() {
        reset();
        byte[] payload = localStepsAndFiveArrives();
        PacketBuffer2 packet = new PacketBuffer2(payload.length + 8);
        System.arraycopy(payload, 0, packet.buffer, 0, payload.length);
        try {
            client.packetHandlers[81].handle(packet, payload.length + 1);
            fail();
        } catch (RuntimeException e) {
            // The cause names the read length, then the given length.
            assertTrue(String.valueOf(e.getMessage()) + e.getCause(), String.valueOf(e.getCause()).contains(payload.length + " " + (payload.length + 1)));
        }
        // The mark set before reading stays up: the update was not accepted.
        assertTrue(ActorEntity.dirty);
    }

    @Test
    public void badStreamsAreRejected() {
        reset();
        // A skip run longer than the pass.
        Payload tooLong = new Payload().bits(0, 1).bits(1, 2).bits(5, 5).align();
        // The local player removed (type 0 without a block).
        Payload localRemoved = new Payload().bits(1, 1).bits(0, 1).bits(0, 2).align();
        // Player 2 committed twice: by a record nested in its own, then by its own.
        Payload twice = new Payload().bits(0, 1).bits(0, 2).align();
        twice.bits(1, 1).bits(0, 2).bits(1, 1).bits(0, 2).bits(0, 1).bits(1, 13).bits(1, 13).bits(0, 1).bits(1, 13).bits(1, 13).bits(0, 1);
        for (Payload payload : new Payload[] {tooLong, localRemoved, twice}) {
            // Each bad stream starts from a fresh reset, so one failure cannot set up the next.
            reset();
            try {
                send(81, payload.align().array());
                fail();
            } catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void aTileLeavingTheViewIsReleasedExceptTheLocalOne() {
        reset();
        send(81, localStepsAndFiveArrives());
        events.posted.clear();
        // Player 5 jumps 60 tiles east (30-bit form), out of the 104-tile view; the local player
        // jumps out too but keeps its tile.
        Payload p = new Payload();
        p.bits(1, 1).bits(0, 1).bits(3, 2).bits(1, 1).bits(Coord.pack(0, 60, 0, 0), 30).align();
        p.bits(1, 1).bits(0, 1).bits(3, 2).bits(1, 1).bits(Coord.pack(0, 60, 0, 0), 30).align();
        p.skip(2044).align();
        send(81, p.array());

        assertNull(top().findTile(5));
        // Only the local player keeps its tile after leaving the view.
        assertNotNull(top().findTile(LOCAL));
        assertEquals(1, events.count(PlayerDespawned.class));
    }
}
