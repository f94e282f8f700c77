package unnamed;

final class MenuBuilder {
    /** Tells the server that the paused dialogue at the component may go on. */
    static void resumePause(int componentId, int childIndex, int guard) {
        OutgoingPacket packet = PacketFactory.create(PacketType.RESUME_PAUSE, client.packetWriter.cipher, -1779200100);
        // The field order is fixed: the component id as an int, then the child index as a
        // big-endian short.
        packet.buffer.writeInt(componentId, (byte) 0);
        packet.buffer.writeShortBE(childIndex, 0);
        client.packetWriter.send(packet, (byte) 0);
    }
}
