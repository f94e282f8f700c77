/*
 * Packs bits least significant first into bytes, writing each byte to out once eight bits gather;
 * flush writes a final partial byte.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Codebook's bit writer: the mirror of BitReader, least significant bit first.
 */
public class BitWriter {

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    int pending;
    int pendingBits;

    void writeBits(int value, int guard) {
        // Writes all 32 bits of value, low bit first; e.g. value 1 gives a 1 bit then 31 zeros.
        for (int i = 0; i < 32; ++i) {
            pending |= (value >>> i & 1) << pendingBits;
            if (++pendingBits == 8) {
                out.write(pending);
                pending = 0;
                pendingBits = 0;
            }
        }
    }

    void flush() {
        // Without this, up to seven trailing bits never reach out; the last byte's unused high
        // bits stay zero.
        if (pendingBits > 0) {
            out.write(pending);
            pending = 0;
            pendingBits = 0;
        }
    }
}
