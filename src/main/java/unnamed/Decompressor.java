package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Unpacks container payloads: {@link #decode} a gzip member, {@link #decompressBlock} a bzip2
 * stream whose "BZh" header is left out.
 */
public class Decompressor {
    int value;

    final Inflater inflater = new Inflater(true);

    /** Inflates the gzip member that starts at the buffer's offset into output. */
    void decode(Buffer buffer, byte[] output) {
        byte[] data = buffer.buffer;
        int offset = buffer.byteOffset();
        if (data[offset] != 31 || data[offset + 1] != -117) {
            throw new RuntimeException("");
        }
        this.inflater.reset();
        this.inflater.setInput(data, offset + 10, data.length - offset - 18);
        try {
            this.inflater.inflate(output);
        } catch (DataFormatException e) {
            throw new RuntimeException(e);
        }
    }

    /** The bit reader over the compressed bytes. */
    static final class Bits {
        final byte[] data;

        int position;

        int bits;

        int count;

        Bits(byte[] data, int position) {
            this.data = data;
            this.position = position;
        }

        int read(int n) {
            while (this.count < n) {
                this.bits = this.bits << 8 | this.data[this.position++] & 0xff;
                this.count += 8;
            }
            this.count -= n;
            return this.bits >>> this.count & (1 << n) - 1;
        }
    }

    /**
     * Decodes the bzip2 blocks that start at data[offset] into output, length bytes, up to the
     * end-of-stream marker.
     */
    static void decompressBlock(byte[] output, int length, byte[] data, int compressedLength, int offset) {
        Bits in = new Bits(data, offset);
        int written = 0;
        int[] tt = new int[900000];
        while (true) {
            long magic = (long) in.read(24) << 24 | in.read(24);
            if (magic == 0x177245385090L) {
                return;
            }
            in.read(16);
            in.read(16);
            in.read(1);
            int origin = in.read(24);
            boolean[] used = new boolean[256];
            int ranges = in.read(16);
            for (int i = 0; i < 16; i++) {
                if ((ranges & 0x8000 >> i) != 0) {
                    int bits = in.read(16);
                    for (int j = 0; j < 16; j++) {
                        used[i * 16 + j] = (bits & 0x8000 >> j) != 0;
                    }
                }
            }
            int[] symbols = new int[256];
            int symbolCount = 0;
            for (int i = 0; i < 256; i++) {
                if (used[i]) {
                    symbols[symbolCount++] = i;
                }
            }
            int alphabet = symbolCount + 2;
            int tables = in.read(3);
            int selectorCount = in.read(15);
            int[] mtf = new int[tables];
            for (int i = 0; i < tables; i++) {
                mtf[i] = i;
            }
            int[] selectors = new int[selectorCount];
            for (int i = 0; i < selectorCount; i++) {
                int j = 0;
                while (in.read(1) == 1) {
                    j++;
                }
                int table = mtf[j];
                System.arraycopy(mtf, 0, mtf, 1, j);
                mtf[0] = table;
                selectors[i] = table;
            }
            int[][] lengths = new int[tables][alphabet];
            for (int t = 0; t < tables; t++) {
                int current = in.read(5);
                for (int i = 0; i < alphabet; i++) {
                    while (in.read(1) == 1) {
                        current += in.read(1) == 0 ? 1 : -1;
                    }
                    lengths[t][i] = current;
                }
            }
            int[] order = new int[256];
            for (int i = 0; i < 256; i++) {
                order[i] = i;
            }
            int[] counts = new int[256];
            int total = 0;
            int group = 0;
            int left = 0;
            int[] table = null;
            int run = 0;
            int runWeight = 1;
            while (true) {
                if (left == 0) {
                    table = lengths[selectors[group++]];
                    left = 50;
                }
                left--;
                int code = 0;
                int symbol = -1;
                for (int size = 1, first = 0; symbol < 0; size++) {
                    if (size > 20) {
                        throw new RuntimeException("");
                    }
                    code = code << 1 | in.read(1);
                    int n = 0;
                    for (int i = 0; i < alphabet; i++) {
                        if (table[i] == size) {
                            if (code - first == n++) {
                                symbol = i;
                            }
                        }
                    }
                    first = first + n << 1;
                }
                if (symbol <= 1) {
                    run += (symbol + 1) * runWeight;
                    runWeight <<= 1;
                    continue;
                }
                if (run > 0) {
                    int b = symbols[order[0]];
                    counts[b] += run;
                    while (run-- > 0) {
                        tt[total++] = b;
                    }
                    run = 0;
                    runWeight = 1;
                }
                if (symbol == alphabet - 1) {
                    break;
                }
                int index = symbol - 1;
                int moved = order[index];
                System.arraycopy(order, 0, order, 1, index);
                order[0] = moved;
                int b = symbols[moved];
                counts[b]++;
                tt[total++] = b;
            }
            int[] starts = new int[256];
            for (int i = 0, sum = 0; i < 256; i++) {
                starts[i] = sum;
                sum += counts[i];
            }
            for (int i = 0; i < total; i++) {
                int b = tt[i] & 0xff;
                tt[starts[b]++] |= i << 8;
            }
            int pointer = tt[origin] >>> 8;
            int last = -1;
            int repeat = 0;
            for (int i = 0; i < total; i++) {
                int entry = tt[pointer];
                int b = entry & 0xff;
                pointer = entry >>> 8;
                if (repeat == 4) {
                    for (int k = 0; k < b && written < length; k++) {
                        output[written++] = (byte) last;
                    }
                    repeat = 0;
                    last = -1;
                    continue;
                }
                repeat = b == last ? repeat + 1 : 1;
                last = b;
                if (written < length) {
                    output[written++] = (byte) b;
                }
            }
        }
    }
}
