package unnamed;

/**
 * Handles one incoming frame: the payload is in packet from position 0, length bytes long.
 */
public interface PacketHandler {
    /**
     * length can be 0. Bytes past length are left over from earlier frames and must not be read.
     */
    void handle(PacketBuffer2 packet, int length);
}
