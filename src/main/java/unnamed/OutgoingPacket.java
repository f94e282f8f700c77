package unnamed;

/**
 * One packet for the game server: its type's opcode, already through the cipher, then the
 * payload the caller writes into buffer.
 */
public class OutgoingPacket {
    /**
     * Its position is the frame length, opcode included, that PacketWriter.send copies out.
     */
    final PacketBuffer2 buffer;

    OutgoingPacket(PacketBuffer2 buffer) {
        this.buffer = buffer;
    }
}
