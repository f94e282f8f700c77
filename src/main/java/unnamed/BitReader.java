package unnamed;

/**
 * Reads bits from a byte array, least significant bit of each byte first.
 */
public class BitReader {

    static ClanKey key = new ClanKey();

    final byte[] data;
    int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    int readBit(int guard) {
        // bitPosition 10 reads bit 2 of byte 1; reading past the end throws.
        int bit = data[bitPosition >> 3] >> (bitPosition & 7) & 1;
        ++bitPosition;
        return bit;
    }

    int readBits(int count, int guard) {
        int value = 0;
        for (int i = 0; i < count; ++i) {
            // The first bit read is the lowest: bits 1, 0, 1 read in that order give 5.
            value |= readBit(guard) << i;
        }
        return value;
    }
}
