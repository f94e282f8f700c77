package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * The connection to the game server. The client first sends four seeds drawn from RandomSource;
 * both ends key their ciphers from them: the client's opcodes go out through {@link #cipher}
 * (keyed from the seeds), the server's come in through packetBuffer's cipher (keyed from each
 * seed + 50). A client frame is the opcode and the payload size its PacketType gives; a server
 * frame is the opcode, a 2-byte big-endian length and the payload.
 */
public class PacketWriter {
    Socket socket;

    DataInputStream input;

    OutputStream output;

    StreamCipher cipher;

    /** Packets sent since the last flush; flush writes them out each tick. */
    final Buffer buffer = new Buffer(5000);

    int pendingCount;

    /** The incoming frame. */
    final PacketBuffer2 packetBuffer = new PacketBuffer2(65536);

    /** The opcode of the frame being read (null between frames), then the three before it. */
    Integer currentPacket;

    Integer lastPacket;

    Integer secondLastPacket;

    Integer thirdLastPacket;

    /** Payload length of the frame being read, stored scaled: the length is {@code packetLength * 931368199}. */
    int packetLength;

    /** Ticks since a frame last arrived. */
    int idleCycles;

    /**
     * The socket must be open before anything is sent: send and flush drop packets while output is
     * null.
     */
    void connect(String host, int port) throws IOException {
        socket = new Socket(host, port);
        // Disables Nagle's delay, so the small packets of each tick leave at once.
        socket.setTcpNoDelay(true);
        input = new DataInputStream(socket.getInputStream());
        output = socket.getOutputStream();
        RandomSource source = new RandomSource();
        SecureRandom random = source.resolveRandom();
        // The executor is no longer needed once the random source is resolved.
        source.shutdownExecutor();
        int[] seeds = new int[4];
        Buffer seedBuffer = new Buffer(16);
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = random.nextInt();
            seedBuffer.writeInt(seeds[i], (byte) 0);
        }
        // The server needs the seeds before it can key its ciphers, so they are flushed before any
        // packet goes out.
        output.write(seedBuffer.buffer, 0, 16);
        output.flush();
        // Keyed before the loop below, because that loop changes the same array.
        cipher = new StreamCipher(seeds);
        for (int i = 0; i < seeds.length; i++) {
            // Each seed gets +50, so the incoming cipher has a key different from the outgoing
            // one.
            seeds[i] += 50;
        }
        packetBuffer.initKeys(seeds, 0);
    }

    /**
     * Synchronized with flush, so a packet is never appended while the buffer is being written
     * out.
     */
    public synchronized void send(OutgoingPacket packet, byte guard) {
        if (output == null) {
            return;
        }
        int length = packet.buffer.position * 1342780201;
        // Flushes first when the packet would not fit in the 5000-byte buffer.
        if (buffer.position * 1342780201 + length > buffer.buffer.length) {
            flush();
        }
        buffer.writeByteArray(packet.buffer.buffer, 0, length);
        pendingCount++;
    }

    /** Once a tick: sends the queued packets, then hands each whole incoming frame to its handler. */
    void process() {
        if (socket == null) {
            return;
        }
        // Packets queued during the tick go out before any incoming frames are handled.
        flush();
        try {
            // Stops once no whole frame is waiting, or once a handler or error has closed the
            // connection.
            while (socket != null && readFrame()) {
            }
        } catch (IOException e) {
            client.logger.error("game server connection lost", e);
            close();
        }
    }

    /**
     * Runs on a write failure as well: the queued packets are dropped, and the connection is
     * closed.
     */
    synchronized void flush() {
        if (pendingCount == 0 || output == null) {
            return;
        }
        try {
            output.write(buffer.buffer, 0, buffer.position * 1342780201);
            output.flush();
        } catch (IOException e) {
            client.logger.error("game server connection lost", e);
            close();
        }
        buffer.position = 0;
        pendingCount = 0;
    }

    boolean readFrame() throws IOException {
        // A new frame starts with a 3-byte header: the opcode, then a 2-byte length. Until the
        // whole header is available nothing is consumed, and the tick counts as idle.
        if (currentPacket == null) {
            if (input.available() < 3) {
                idleCycles++;
                return false;
            }
            input.readFully(packetBuffer.buffer, 0, 3);
            packetBuffer.position = 0;
            currentPacket = packetBuffer.readUnsignedByte();
            // Kept in scaled form, so a payload that arrives over several ticks resumes with the
            // same length. currentPacket stays set in the meantime.
            packetLength = packetBuffer.readUnsignedShortBE(-986513430) * 251416759;
        }
        int length = packetLength * 931368199;
        // Waits for the whole payload, so a handler always sees a complete frame.
        if (input.available() < length) {
            return false;
        }
        // Overwrites the header bytes. A length of up to 65535 always fits the 65536-byte buffer.
        input.readFully(packetBuffer.buffer, 0, length);
        packetBuffer.position = 0;
        idleCycles = 0;
        int opcode = currentPacket;
        // Moves the opcode history back one place; the oldest opcode is dropped.
        thirdLastPacket = secondLastPacket;
        secondLastPacket = lastPacket;
        lastPacket = currentPacket;
        // Cleared before the handler runs, so the next call reads a fresh header even if the
        // handler throws.
        currentPacket = null;
        PacketHandler handler = client.packetHandlers[opcode];
        if (handler == null) {
            // With no handler the payload has already been read, so it is skipped and the stream
            // stays in step.
            client.logger.warn("no handler for incoming opcode {}", opcode);
        } else {
            handler.handle(packetBuffer, length);
        }
        return true;
    }

    void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            client.logger.warn("closing the game server connection", e);
        }
        // The fields are cleared even when close throws, so process and send stop using the
        // connection.
        socket = null;
        input = null;
        output = null;
    }
}
