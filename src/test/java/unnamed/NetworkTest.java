/*
 * Round-trip tests for the client's byte Buffer and bit-reading PacketBuffer2, plus two wire
 * tests. One connects the client to server.GameServer over loopback and checks that frames and
 * packet opcodes pass through both ends' ciphers. The other sends packets from the test thread
 * while another thread keeps flushing PacketWriter, and checks that no bytes are lost. bytes()
 * writes into a new 64-byte buffer and trims it to the write cursor; read() parses a copy from
 * position 0, so one byte array can be decoded by many readers. Tests that change client statics
 * or system properties reset them in finally blocks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;
import org.junit.Test;
import server.GameServer;

public class NetworkTest {

    /** Runs fill on a fresh buffer and returns the bytes it wrote. */
    static byte[] bytes(Consumer<Buffer> fill) {
        Buffer buffer = new Buffer(64);
        fill.accept(buffer);
        return bytes(buffer);
    }

    /** The bytes written to the buffer so far. */
    static byte[] bytes(Buffer buffer) {
        // byteOffset() is the write cursor, so the copy leaves out the unused tail of the 64-byte
        // array.
        return Arrays.copyOf(buffer.buffer, buffer.byteOffset());
    }

    static int read(byte[] data, ToIntFunction<Buffer> reader) {
        // Reading a clone means a reader that changes bytes in place cannot affect later reads of
        // the same array.
        return reader.applyAsInt(new Buffer(data.clone()));
    }

    static byte[] hex(String text) {
        // Two hex digits per byte, so "fffe" gives {0xff, 0xfe}.
        return HexFormat.of().parseHex(text);
    }

    /**
     * Job 1: the client connects to the stand-in, which sends two listed frames and prints the two
     * packets the client sends; every opcode goes through both ends' ciphers.
     */
    @Test
    public void connectExchangesFramesThroughTheCiphers() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(printed, true, StandardCharsets.UTF_8);
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The opcode 5 handler turns each payload into hex and queues it, so the test thread can
        // wait for frames that tick() dispatches.
        client.packetHandlers[5] = (packet, length) -> {
            byte[] payload = new byte[length];
            packet.readBytesInto(payload, 0, length, (byte) 0);
            received.add(HexFormat.of().formatHex(payload));
        };
        // Port 0 picks any free port, the backlog is 1 and only loopback is bound.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // The test expects the payloads 0a0b0c and then ff to reach handler 5 in that
                    // order; the lines starting with # and the blank line produce no frame.
                    GameServer.serve(socket, List.of("# two frames", "05 0a0b0c", "", "05 ff 50"), out);
                } catch (Exception e) {
                    out.println("server failed: " + e);
                }
            });
            serving.start();
            // connectToServer reads the host and port from these properties, so they must be set
            // before it is called.
            System.setProperty("client.server.host", "127.0.0.1");
            System.setProperty("client.server.port", String.valueOf(server.getLocalPort()));
            client.connectToServer();
            client loop = new client(null);

            // Both packets are built with the writer's cipher; the server prints their opcodes as
            // 01 and 00 in send order, and "-" for the empty payload of the second.
            OutgoingPacket button = PacketFactory.create(PacketType.WIDGET_BUTTON, client.packetWriter.cipher, -1779200100);
            button.buffer.writeInt(0x12345678, (byte) 24);
            client.packetWriter.send(button, (byte) 0);
            OutgoingPacket close = PacketFactory.create(PacketType.CLOSE_INTERFACE, client.packetWriter.cipher, -1779200100);
            client.packetWriter.send(close, (byte) 116);
            // Ticks and sleeps until both frames arrive or 5 seconds pass; on timeout the poll
            // calls below return null and the assertions fail.
            long end = System.currentTimeMillis() + 5000;
            while (received.size() < 2 && System.currentTimeMillis() < end) {
                loop.tick();
                Thread.sleep(20);
            }
            assertEquals("0a0b0c", received.poll(1, TimeUnit.SECONDS));
            assertEquals("ff", received.poll(1, TimeUnit.SECONDS));
            client.packetWriter.close();
            serving.join(5000);
        } finally {
            client.packetHandlers[5] = null;
            // A fresh PacketWriter keeps later tests from writing to the closed connection with
            // its cipher.
            client.packetWriter = new PacketWriter();
            System.clearProperty("client.server.host");
        }
        // Carriage returns are removed so the printed lines compare the same whatever line
        // separator the platform uses.
        assertEquals("client frame 01 12345678\nclient frame 00 -\n", printed.toString(StandardCharsets.UTF_8).replace("\r", ""));
    }

    /** Packets sent from another thread while the game loop flushes all reach the wire. */
    @Test
    public void sendsFromTheHostsThreadDuringFlushesAllReachTheWire() throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream() {
            @Override
            public void flush() {
                // Each flush parks for 0.1 ms, which widens the window in which sends from the
                // test thread overlap a flush.
                LockSupport.parkNanos(100000);
            }
        };
        client.packetWriter.output = wire;
        Thread loop = new Thread(() -> {
            while (!Thread.interrupted()) {
                client.packetWriter.flush();
                Thread.yield();
            }
        });
        loop.start();
        try {
            for (int i = 0; i < 1000; i++) {
                // Each rename packet is expected to put 9 bytes on the wire, so the total reaches
                // 9000 only if no packet is lost or written twice.
                FriendsManager.sendFriendRename("friend");
            }
        } finally {
            loop.interrupt();
            loop.join();
            // The flush after the loop thread stops pushes out whatever is still queued.
            client.packetWriter.flush();
            client.packetWriter = new PacketWriter();
        }
        assertEquals(1000 * 9, wire.size());
    }

    /** Job 2: fixed widths in each byte order, and the +128, 128- and negated forms. */
    @Test
    public void fixedWidthsReadBackWhatWasWritten() {
        byte[] shortBE = bytes(b -> b.writeShortBE(0xfffe, 0));
        assertArrayEquals(hex("fffe"), shortBE);
        assertEquals(0xfffe, read(shortBE, b -> b.readUnsignedShortBE(-986513430)));
        // The same bytes read as unsigned give 65534 and as signed give -2.
        assertEquals(-2, read(shortBE, b -> b.readShort((byte) -77)));
        assertEquals(0x1234, read(bytes(b -> Buffer.writeShortLEStatic(b, 0x1234, (byte) 0)), Buffer::readUnsignedShortLE));
        byte[] shortAdd = bytes(b -> Buffer.writeShortAddStatic(b, 0x1234, 0));
        // The low byte is written plus 128: 0x34 + 0x80 = 0xb4, so the bytes are 12 b4.
        assertArrayEquals(hex("12b4"), shortAdd);
        assertEquals(0x1234, read(shortAdd, b -> b.readUnsignedShortAdd((byte) 0)));
        assertEquals(0x1234, read(bytes(b -> b.writeShortAddLE(0x1234, (byte) 0)), b -> b.readUnsignedShortAddLE(0)));
        assertEquals(0x123456, read(bytes(b -> b.writeThreeBytesBE(0x123456)), b -> b.readMedium((byte) 0)));
        assertEquals(0x123456, read(bytes(b -> Buffer.writeMediumShuffledStatic(b, 0x123456, 0)), Buffer::readMediumStatic2));
        assertEquals(-5, read(bytes(b -> b.writeInt(-5, (byte) 0)), b -> b.readInt(0)));
        assertEquals(0x12345678, read(bytes(b -> Buffer.writeIntLEStatic2(b, 0x12345678, 0)), b -> b.readIntLE(0)));
        // readIntIME reads writeIntME's order and readIntME writeIntIME's.
        assertEquals(0x12345678, read(bytes(b -> b.writeIntME(0x12345678, (short) 0)), b -> b.readIntIME((short) 0)));
        assertEquals(0x12345678, read(bytes(b -> b.writeIntIME(0x12345678, 0)), b -> b.readIntME((byte) 0)));
        assertEquals(-2L, new Buffer(bytes(b -> b.writeLong(-2L))).readLong(0));
        // writeLong48 writes six bytes; padding them to eight and shifting right by 16 drops the
        // two zero bytes and leaves the 48-bit value.
        assertEquals(0x0102030405L, new Buffer(Arrays.copyOf(bytes(b -> b.writeLong48(0x0102030405L)), 8)).readLong(0) >>> 16);
        assertEquals(-7, new Buffer(bytes(b -> b.writeByteOffset(-7))).readByteSub(0));
        assertEquals(7, read(bytes(b -> b.writeOffset(7)), b -> b.readNegByte(0)));
        assertEquals(7, read(bytes(b -> b.writeNegatedByte(7)), Buffer::readNegUnsigned2));
    }

    /** Job 2: smarts, varints and zigzag. */
    @Test
    public void variableLengthIntegersReadBack() {
        byte[] smart = bytes(b -> b.writeShortSmart(300));
        // 300 is at least 128, so it takes two bytes with the top bit set: 0x8000 | 300 = 0x812c.
        assertArrayEquals(hex("812c"), smart);
        assertEquals(300, read(smart, b -> b.readVarLength(1500000000)));
        assertEquals(299, read(smart, Buffer::readSmartMinusOne));
        // 69 fits in one byte, 0x45, and is read back as 69 − 64 = 5.
        assertEquals(5, read(bytes(b -> b.writeShortSmart(69)), Buffer::readSignedSmart));
        // 32767 is written as ffff and 7233 as 9c41, and the extended read sums them to 40000.
        assertEquals(40000, read(bytes(b -> { b.writeShortSmart(32767); b.writeShortSmart(7233); }), b -> Buffer.readExtendedSmartStatic(b, 0)));
        // The top bit of c0000000 marks the four-byte form, and clearing it leaves 0x40000000.
        assertEquals(0x40000000, read(bytes(b -> b.writeInt(0xc0000000, (byte) 0)), b -> b.readBigSmart(269484048)));
        // A short of 32767 reads back as -1.
        assertEquals(-1, read(bytes(b -> b.writeShortBE(32767, 0)), Buffer::readOptionalValue));
        byte[] varint = bytes(b -> b.writeVarint(300, (byte) 14));
        // Big-endian 7-bit groups with a continuation bit on all but the last: 300 = 2 × 128 + 44
        // gives 0x82, 0x2c.
        assertArrayEquals(hex("822c"), varint);
        assertEquals(300, read(varint, b -> b.readVarint((byte) 1)));
        assertEquals(-1, read(bytes(b -> b.writeVarint(-1, (byte) 14)), b -> b.readVarint((byte) 1)));
        byte[] unsigned = bytes(b -> b.writeUnsignedVarint(300));
        // Here the groups are little-endian: 0x2c | 0x80 = 0xac, then 0x02.
        assertArrayEquals(hex("ac02"), unsigned);
        assertEquals(300, read(unsigned, b -> b.readUnsignedVarint(909287336)));
        byte[] zigzag = bytes(b -> b.writeZigzag(-3, 0));
        // Zigzag maps -3 to (-3 << 1) ^ (-3 >> 31) = -6 ^ -1 = 5.
        assertArrayEquals(hex("05"), zigzag);
        assertEquals(-3, read(zigzag, Buffer::readZigzag));
    }

    /** Job 2: CP-1252 and UTF-8 strings. */
    @Test
    public void stringsReadBack() {
        byte[] cp1252 = bytes(b -> b.writeCString("\u20ac caf\u00e9", 0));
        // In CP-1252 the euro sign is 0x80 and é is 0xe9, and a zero byte ends the string.
        assertArrayEquals(hex("8020636166e900"), cp1252);
        assertEquals("\u20ac caf\u00e9", new Buffer(cp1252).readString(1400431138));
        // An empty string is written as a bare terminator, and readOptionalString returns null for
        // it.
        assertNull(new Buffer(bytes(b -> b.writeCString("", 0))).readOptionalString());
        String text = "a\u00e9\u20ac\ud83d\ude00";
        byte[] utf8 = bytes(b -> b.writeUtf8String(text));
        assertEquals(0, utf8[0]);
        // The length 12 equals 1 + 2 + 3 for a, é and the euro sign, plus 3 + 3 for the emoji
        // written as two separately encoded surrogate halves.
        assertEquals(12, utf8[1]);
        assertEquals(text, new Buffer(utf8).readUtf8String());
    }

    /** Job 2: raw blocks, length backfill, CRC-32, XTEA and the RSA block. */
    @Test
    public void blocksChecksumsAndCiphersReadBack() {
        byte[] block = bytes(b -> {
            b.writeByte(0);
            b.writeShortBE(0, 0);
            b.writeBytes(new byte[] {1, 2, 3}, 0, 3, 0);
            b.writeShortAt(3);
            b.writeLengthByte(5, -274341085);
        });
        // The length byte 05 counts the five bytes after it; writeShortAt(3) wrote 0003 into the
        // short that comes before the last three bytes.
        assertArrayEquals(hex("050003010203"), block);
        byte[] copy = new byte[3];
        Buffer reader = new Buffer(block);
        reader.setPosition(3);
        reader.readBytesInto(copy, 0, 3, (byte) 0);
        assertArrayEquals(new byte[] {1, 2, 3}, copy);
        // writeIntBackward(2) stores 2 into the int that comes before the last two bytes: 00000002
        // 0102.
        assertArrayEquals(hex("000000020102"), bytes(b -> { b.writeInt(0, (byte) 0); b.writeShortBE(0x0102, 0); b.writeIntBackward(2, 0); }));

        Buffer crc = new Buffer(16);
        crc.writeBytes("123456789".getBytes(StandardCharsets.US_ASCII), 0, 9, 0);
        // 0xcbf43926 is the standard CRC-32 check value for "123456789"; it is appended after the
        // 9 bytes, giving 13.
        assertEquals(0xcbf43926, crc.appendCrc32(0, (byte) 32));
        Buffer check = new Buffer(Arrays.copyOf(crc.buffer, 13));
        check.setPosition(13);
        assertTrue(check.verifyCrcAlt());
        // Flipping one data bit must make the trailing CRC check fail.
        check.buffer[0] ^= 1;
        check.setPosition(13);
        assertFalse(check.verifyCrcAlt());

        int[] key = {1, 2, 3, 4};
        byte[] plain = hex("00112233445566778899aabbccddeeff");
        Buffer tea = new Buffer(plain.clone());
        tea.setPosition(16);
        // Position 16 covers two 8-byte blocks, and decryptTea with the same key brings back the
        // plaintext.
        tea.encryptTea(key, -934492843);
        assertFalse(Arrays.equals(plain, tea.buffer));
        tea.decryptTea(key, (byte) 0);
        assertArrayEquals(plain, tea.buffer);
        tea.setPosition(3);
        tea.encryptTeaRange(key, 8, 16, 2000000000);
        // The range forms work on bytes 8 to 16 and leave the cursor at 3.
        assertEquals(3, tea.byteOffset());
        tea.decryptTeaRange(key, 8, 16, 0);
        assertArrayEquals(plain, tea.buffer);

        // Small RSA values: n = 61 × 53 = 3233, e = 17, d = 2753. The input 0x0102 = 258 is below
        // n, so raising the result to d gives it back.
        BigInteger modulus = BigInteger.valueOf(61L * 53L);
        BigInteger exponent = BigInteger.valueOf(17);
        BigInteger inverse = BigInteger.valueOf(2753);
        Buffer rsa = new Buffer(16);
        rsa.writeShortBE(0x0102, 0);
        Buffer.modPowStatic(rsa, exponent, modulus, 0);
        Buffer encoded = new Buffer(rsa.buffer);
        // modPowStatic replaces the buffer's contents with a length-prefixed result, which is read
        // here as a short length and then that many bytes.
        int length = encoded.readUnsignedShortBE(-986513430);
        byte[] value = new byte[length];
        encoded.readBytesInto(value, 0, length, (byte) 0);
        assertEquals(0x0102, new BigInteger(value).modPow(inverse, modulus).intValue());
    }

    /** Job 3: the bit reads the update packets use, from the byte cursor on, and back to bytes. */
    @Test
    public void bitReadsGiveBackTheWrittenBits() {
        PacketBuffer2 packet = new PacketBuffer2(8);
        packet.buffer = hex("ff9bf20000");
        packet.position = -962389735;
        packet.markBitPosition(0);
        // 0x9b gives the nibbles 9 and b; 0xf2 = 11110010 gives 111100 = 0x3c and then 10 = 2, so
        // bits are read high bit first within each byte.
        assertEquals(0x9, packet.readBits(4));
        assertEquals(0xb, packet.readBitsAlt(4));
        assertEquals(0x3c, PacketBuffer2.readBitsStatic(packet, 6, 0));
        assertEquals(0x2, packet.readBitsChecked(2, 0));
        // After 16 bits are read from the second byte, 5 bytes = 40 bits minus the 24-bit cursor
        // leaves 16.
        assertEquals(16, PacketBuffer2.bitsLeft(packet, 5, 0));
        assertEquals(16, packet.bitsRemainingAlt(5));
        packet.alignToByte((byte) 0);
        assertEquals(3, packet.byteOffset());
    }

    /** The mended copies compute what their twins compute. */
    @Test
    public void mendedCopiesMatchTheirTwins() {
        // Every byte of this value is distinct and non-zero, so any pair of writers or readers
        // below that orders bytes differently fails the comparison.
        int value = 0x1284f6a3;
        assertArrayEquals(bytes(b -> b.writeIntME(value, (short) 0)), bytes(b -> Buffer.writeIntScrambledStatic(b, value)));
        assertArrayEquals(bytes(b -> Buffer.writeMediumShuffledStatic(b, value, 0)), bytes(b -> Buffer.writeMediumScrambledStatic(b, value)));
        assertArrayEquals(bytes(b -> Buffer.writeIntLEStatic2(b, value, 0)), bytes(b -> b.writeIntLEScrambled(value)));
        assertArrayEquals(bytes(b -> Buffer.writeIntLEStatic2(b, value, 0)), bytes(b -> Buffer.writeIntLEScrambledStatic(b, value)));
        assertArrayEquals(bytes(b -> Buffer.writeIntLEStatic2(b, value, 0)), bytes(b -> Buffer.writeIntStatic3(b, value)));
        assertArrayEquals(bytes(b -> Buffer.writeIntLEStatic2(b, value, 0)), bytes(b -> b.writeIntOffset(value)));
        assertArrayEquals(bytes(b -> b.writeThreeBytesBE(value)), bytes(b -> b.writeThreeBytesMixed(value)));
        assertArrayEquals(bytes(b -> b.writeIntBE(value)), bytes(b -> b.writeIntMixed(value)));
        assertArrayEquals(bytes(b -> b.writeIntOrder4(value)), bytes(b -> b.writeIntOrder3(value)));
        assertArrayEquals(bytes(b -> b.writeIntOrder4(value)), bytes(b -> b.writeIntOrder6(value)));
        assertArrayEquals(bytes(b -> b.writeLong(-3L << 40)), bytes(b -> b.writeLongScrambled(-3L << 40)));
        assertArrayEquals(bytes(b -> b.writeLong48(0x123456789abL)), bytes(b -> b.writeLong6Mixed(0x123456789abL)));
        assertArrayEquals(bytes(b -> b.writeLong48(0x123456789abL)), bytes(b -> Buffer.writeLong48Static(b, 0x123456789abL)));
        assertArrayEquals(bytes(b -> b.writeByte(200)), bytes(b -> b.writeByteSized(200)));
        assertArrayEquals(bytes(b -> b.writeNegByte2(9)), bytes(b -> b.writeNegByte(9)));
        assertArrayEquals(bytes(b -> b.writeOffset(9)), bytes(b -> b.writeOffset3(9)));
        assertArrayEquals(bytes(b -> b.writeByteOffset(9)), bytes(b -> b.writeOffsetSigned(9)));
        assertArrayEquals(bytes(b -> b.writeShortSmart(300)), bytes(b -> b.writeSmartScrambled(300)));
        assertArrayEquals(bytes(b -> b.writeShortSmart(300)), bytes(b -> b.writeSmartScrambledAlt(300)));
        // 300 takes two 7-bit groups, 1 << 20 takes three, and -1 checks how the negative form is
        // written.
        for (int varint : new int[] {300, 1 << 20, -1}) {
            assertArrayEquals(bytes(b -> b.writeVarint(varint, (byte) 14)), bytes(b -> b.writeVarintScrambled(varint)));
            assertArrayEquals(bytes(b -> b.writeVarint(varint, (byte) 14)), bytes(b -> Buffer.writeVarintMasked(b, varint)));
            assertArrayEquals(bytes(b -> b.writeVarintLoop2(varint)), bytes(b -> Buffer.writeVarintScrambledStatic(b, varint)));
            assertArrayEquals(bytes(b -> b.writeVarintLoop2(varint)), bytes(b -> b.writeVarintLoop5(varint)));
        }
        assertArrayEquals(bytes(b -> b.writeZeroPrefixedString("ab", (byte) 0)), bytes(b -> b.writeStringReverse("ab")));
        assertArrayEquals(bytes(b -> b.writeUtf8String("a\u00e9\u20ac")), bytes(b -> b.writeUtf8("a\u00e9\u20ac")));
        assertArrayEquals(bytes(b -> b.writeUtf8String("a\u00e9\u20ac")), bytes(b -> b.writeUtf8Alt2("a\u00e9\u20ac")));
        // Each pair writes 8 bytes first, so the back-patching writers have earlier bytes to
        // overwrite.
        byte[] payload = hex("00000000aabbccdd");
        assertArrayEquals(bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeByteChecked(3); }),
                bytes(b -> { b.writeBytes(payload, 0, 8, 0); Buffer.writeByteAtStatic(b, 3); }));
        assertArrayEquals(bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeByteChecked(3); }),
                bytes(b -> { b.writeBytes(payload, 0, 8, 0); Buffer.writeBackwardStatic(b, 3); }));
        assertArrayEquals(bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeShortAt(3); }),
                bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeShortAtScrambled(3); }));
        assertArrayEquals(bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeIntBackward(3, 0); }),
                bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeIntAtScrambled(3); }));
        assertArrayEquals(bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeIntBackward(3, 0); }),
                bytes(b -> { b.writeBytes(payload, 0, 8, 0); b.writeIntAtScrambledAlt(3); }));
        Buffer source = new Buffer(hex("010203"));
        // Cursor 3 marks the three bytes that writeBuffer and the copy methods are expected to
        // copy.
        source.setPosition(3);
        assertArrayEquals(bytes(b -> b.writeBuffer(source)), bytes(b -> b.copyBufferScrambled(source)));
        assertArrayEquals(bytes(b -> b.writeBuffer(source)), bytes(b -> b.copyBufferScrambledAlt(source)));

        // Several bytes have the high bit set (f2, c0, ff, 9c), so reads that differ in sign
        // handling or the +128 form return different values.
        byte[] data = hex("f2345678c0ff2a9c4100");
        ToIntFunction<ToIntFunction<Buffer>> at = reader -> read(data, reader);
        assertEquals(at.applyAsInt(b -> b.readUnsignedShortBE(0)), at.applyAsInt(Buffer::readUnsignedShortScrambled));
        assertEquals(at.applyAsInt(b -> b.readSignedShortAddLE(700000000)), at.applyAsInt(Buffer::readSignedShortScrambled));
        assertEquals(at.applyAsInt(b -> b.readSignedShortAddLE(700000000)), at.applyAsInt(Buffer::readShortOffset4));
        assertEquals(at.applyAsInt(Buffer::readSignedShortAdd), at.applyAsInt(Buffer::readSignedShortAddStatic));
        assertEquals(at.applyAsInt(Buffer::readSignedShortAdd), at.applyAsInt(Buffer::readSignedShortScrambledAlt));
        assertEquals(at.applyAsInt(Buffer::readSignedShortAdd), at.applyAsInt(Buffer::readShortG));
        assertEquals(at.applyAsInt(b -> b.readSignedMediumShuffled((byte) 0)), at.applyAsInt(Buffer::readSignedMediumScrambled));
        assertEquals(at.applyAsInt(b -> b.readSignedMediumShuffled((byte) 0)), at.applyAsInt(Buffer::readMediumMasked));
        assertEquals(at.applyAsInt(b -> b.readSignedMediumShuffled((byte) 0)), at.applyAsInt(Buffer::readMedium3));
        assertEquals(at.applyAsInt(Buffer::readMediumAlt2), at.applyAsInt(Buffer::readMediumStatic3));
        assertEquals(at.applyAsInt(Buffer::readMediumStatic2), at.applyAsInt(Buffer::readMediumScrambledStatic));
        assertEquals(at.applyAsInt(Buffer::readMediumBE), at.applyAsInt(Buffer::readMedium2));
        assertEquals(at.applyAsInt(b -> b.readShortD((byte) 0)), at.applyAsInt(Buffer::readShortOffset5));
        assertEquals(at.applyAsInt(b -> b.readInt(0)), at.applyAsInt(Buffer::readIntScrambled));
        assertEquals(at.applyAsInt(Buffer::readIntAlt), at.applyAsInt(Buffer::readIntShifted));
        assertEquals(at.applyAsInt(Buffer::readIntRaw), at.applyAsInt(Buffer::readMedium4));
        assertEquals(at.applyAsInt(b -> b.readByteSub(0)), at.applyAsInt(Buffer::readByteSubScrambled));
        assertEquals(at.applyAsInt(Buffer::readNegUnsigned2), at.applyAsInt(Buffer::readByteNegScrambledStatic));
        assertEquals(at.applyAsInt(Buffer::readNegUnsigned2), at.applyAsInt(Buffer::readNegUnsigned3));
        assertEquals(at.applyAsInt(Buffer::readNegUnsigned2), at.applyAsInt(Buffer::readNegMasked));
        assertEquals(at.applyAsInt(b -> Buffer.readNegByteStatic(b, (byte) 0)), at.applyAsInt(Buffer::readNegByteStatic2));
        assertEquals(at.applyAsInt(b -> b.readVarLength(1500000000)), at.applyAsInt(Buffer::readSmartScrambled));
        assertEquals(at.applyAsInt(b -> b.readVarLength(1500000000)), at.applyAsInt(Buffer::readUnsigned2));
        assertEquals(at.applyAsInt(Buffer::readSignedSmart), at.applyAsInt(Buffer::readCompactThree));
        assertEquals(at.applyAsInt(Buffer::readOptionalValue), at.applyAsInt(Buffer::readOptionalValueScrambled));
        assertEquals(at.applyAsInt(b -> Buffer.readSmartMinusOneStatic(b, -1200000000)), at.applyAsInt(b -> b.readLengthB(-1200000000)));
        assertEquals(at.applyAsInt(b -> Buffer.readSmartMinusOneStatic(b, -1200000000)), at.applyAsInt(b -> b.readLengthD(-1200000000)));
        // ffff and 9c41 sum to 32767 + 7233 = 40000 in both length readers.
        byte[] extended = hex("ffff9c41");
        assertEquals(40000, read(extended, b -> b.readLengthA(0)));
        assertEquals(40000, read(extended, b -> b.readLengthC(0)));
        byte[] varint = hex("ac028402");
        assertEquals(read(varint, Buffer::readVarint3), read(varint, Buffer::readVarint2));
        assertEquals(read(varint, b -> b.readUnsignedVarint(909287336)), read(varint, Buffer::readVarintNoSign));
        assertEquals(read(varint, b -> b.readUnsignedVarint(909287336)), read(varint, Buffer::readVarintStatic));
        // The zero byte ends the C string, so every reader stops after "ab".
        byte[] text = hex("61620063");
        assertEquals(new Buffer(text).readCStringAlt(), Buffer.readCStringScrambledStatic(new Buffer(text)));
        assertEquals(new Buffer(text).readCStringAlt(), new Buffer(text).readCStringScrambled());
        byte[] utf8 = bytes(b -> b.writeUtf8String("a\u00e9\u20ac"));
        assertEquals("a\u00e9\u20ac", new Buffer(utf8).readModifiedUtf8());
        assertEquals("a\u00e9\u20ac", new Buffer(utf8).readUtf8StringScrambled());

        byte[] ascii = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(Buffer.crc32(ascii, 9), Buffer.crc32Masked(ascii, 9));
        Buffer trailer = new Buffer(16);
        trailer.writeBytes(ascii, 0, 9, 0);
        // The range CRC over the 9 written bytes gives the same standard check value.
        assertEquals(0xcbf43926, Buffer.crc32Range(trailer, 0));
        assertTrue(trailer.verifyCrc());

        int[] key = {5, 6, 7, 8};
        byte[] plain = hex("00112233445566778899aabbccddeeff");
        Buffer sealed = new Buffer(plain.clone());
        sealed.setPosition(16);
        sealed.encryptTea(key, -934492843);
        Buffer other = new Buffer(plain.clone());
        other.setPosition(16);
        // With this key, decryptTeaAll gives the same 16 bytes as encryptTea, and decryptTeaStatic
        // then restores the plaintext; decryptTeaRange5 likewise turns the plaintext back into
        // those same bytes.
        other.decryptTeaAll(key);
        assertArrayEquals(sealed.buffer, other.buffer);
        Buffer.decryptTeaStatic(other, key);
        assertArrayEquals(plain, other.buffer);
        Buffer range = new Buffer(plain.clone());
        range.encryptTeaRangeScrambled(key, 0, 16);
        assertArrayEquals(sealed.buffer, range.buffer);
        range.decryptTeaRange6(key, 0, 16);
        assertArrayEquals(plain, range.buffer);
        range.decryptTeaRange5(key, 0, 16);
        assertArrayEquals(sealed.buffer, range.buffer);

        BigInteger modulus = BigInteger.valueOf(61L * 53L);
        Buffer rsa = new Buffer(16);
        rsa.writeShortBE(0x0102, 0);
        Buffer rsaAlt = new Buffer(16);
        rsaAlt.writeShortBE(0x0102, 0);
        Buffer.modPowStatic(rsa, BigInteger.valueOf(17), modulus, 0);
        rsaAlt.modPowAlt2(BigInteger.valueOf(17), modulus, 0);
        // Both modular-power helpers must leave identical buffers.
        assertArrayEquals(rsa.buffer, rsaAlt.buffer);

        PacketBuffer2 keyed = new PacketBuffer2(4);
        keyed.initKeys(new int[] {9, 9, 9, 9}, 0);
        PacketBuffer2 twin = new PacketBuffer2(4);
        twin.initKeys(new int[] {9, 9, 9, 9}, 0);
        keyed.writeByteRaw(7);
        twin.writeByteKeyed(7);
        PacketBuffer2.writeByteStatic(keyed, 8);
        PacketBuffer2.writeByteDirect(twin, 8);
        // Two buffers with the same keys get the same two bytes through different write methods
        // and must end up byte-for-byte equal.
        assertArrayEquals(keyed.buffer, twin.buffer);
        // Re-keying and moving the cursor back to 0 make both peek methods look at the same first
        // byte.
        keyed.initKeys(new int[] {9, 9, 9, 9}, 0);
        keyed.position = 0;
        assertEquals(keyed.hasSmallNext(), keyed.isSmallNext());
    }
}
