package unnamed;

public class PacketFactory {
    /**
     * A packet of this type with its opcode written through cipher. A writer that is not
     * connected has no cipher yet; its packets are never sent, and the opcode goes in plain.
     */
    public static OutgoingPacket create(PacketType type, StreamCipher cipher, int guard) {
        int payloadSize = type.size * -994017919;
        // One byte for the opcode plus the payload. A negative size marks a variable payload,
        // which gets 256 bytes; for example size 10 gives an 11-byte buffer.
        PacketBuffer2 buffer = new PacketBuffer2(1 + (payloadSize >= 0 ? payloadSize : 256));
        int opcode = type.opcode * -626610531;
        if (cipher == null) {
            buffer.writeByte(opcode);
        } else {
            // The cipher is attached before the opcode is written.
            buffer.setCipher(cipher);
            buffer.writeByteRaw(opcode);
        }
        return new OutgoingPacket(buffer);
    }
}
