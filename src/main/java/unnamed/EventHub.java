package unnamed;

/** The file buffers of each loaded table, by table then file. */
final class EventHub {
    /**
     * Indexed as buffers[table][file].
     */
    static byte[][][] buffers;
}
