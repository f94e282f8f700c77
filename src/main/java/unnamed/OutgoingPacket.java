package unnamed;

/**
 * One packet for the game server: its type's opcode, already through the cipher, then the
 * payload the caller writes into buffer.
 */
public class OutgoingPacket {
    final PacketType type;

    final PacketBuffer2 buffer;

    OutgoingPacket(PacketType type, PacketBuffer2 buffer) {
        this.type = type;
        this.buffer = buffer;
    }
}
