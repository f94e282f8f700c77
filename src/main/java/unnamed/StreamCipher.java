/*
 * Produces the keystream for packet opcodes. The constructor copies the seeds into results, and
 * init scrambles them into memory and fills the first block. After that, generate refills results
 * with 256 keys whenever count, shared by nextKey and peekKey, runs down to zero.
 */
package unnamed;

/**
 * Keystream for the packet opcodes: the ISAAC generator keyed from the connection's seeds. Both
 * ends build one from the same seeds, so the client's and the server's keys agree.
 */
public class StreamCipher {
    final int[] results = new int[256];

    final int[] memory = new int[256];

    int count;

    int accumulator;

    int last;

    int counter;

    public StreamCipher(int[] seeds) {
        // Seeds longer than 256 make arraycopy throw, and shorter ones leave the remaining slots
        // zero.
        System.arraycopy(seeds, 0, results, 0, seeds.length);
        init();
    }

    /** The next key; the keys run backwards through each block of 256. */
    public int nextKey(byte guard) {
        if (count == 0) {
            generate();
            count = 256;
        }
        // With count at 256, --count hands out results[255] first and results[0] last.
        return results[--count];
    }

    /** The key nextKey will return, without using it up. */
    public int peekKey(int guard) {
        if (count == 0) {
            generate();
            count = 256;
        }
        // This reads the same slot nextKey would take but leaves count as it is. If the peek had
        // to generate, count is 256, so nextKey still returns results[255].
        return results[count - 1];
    }

    void generate() {
        // Because counter rises once per block, last moves on by a different amount each time, so
        // blocks differ even from identical memory.
        last += ++counter;
        for (int i = 0; i < 256; i++) {
            int x = memory[i];
            // The shift applied to accumulator cycles through four kinds by i & 3.
            switch (i & 3) {
                case 0:
                    accumulator ^= accumulator << 13;
                    break;
                case 1:
                    accumulator ^= accumulator >>> 6;
                    break;
                case 2:
                    accumulator ^= accumulator << 2;
                    break;
                default:
                    accumulator ^= accumulator >>> 16;
            }
            // i + 128 & 255 pairs each slot with the one half the array away; for example, i = 200
            // reads memory[72].
            accumulator += memory[i + 128 & 255];
            // (x & 1020) >> 2 keeps bits 2 to 9 of x as an index from 0 to 255; for example, x =
            // 0x404 gives index 1.
            int y = memory[(x & 1020) >> 2] + accumulator + last;
            memory[i] = y;
            last = memory[(y >> 8 & 1020) >> 2] + x;
            results[i] = last;
        }
    }

    void init() {
        int[] s = new int[8];
        java.util.Arrays.fill(s, 0x9e3779b9);
        for (int i = 0; i < 4; i++) {
            mix(s);
        }
        // The first pass folds the seeds into memory, and the second mixes memory into itself
        // again, so every slot depends on every seed.
        for (int pass = 0; pass < 2; pass++) {
            int[] source = pass == 0 ? results : memory;
            for (int i = 0; i < 256; i += 8) {
                for (int j = 0; j < 8; j++) {
                    s[j] += source[i + j];
                }
                mix(s);
                System.arraycopy(s, 0, memory, i, 8);
            }
        }
        // init ends with a full block and count at 256, so keys are ready at once.
        generate();
        count = 256;
    }

    static void mix(int[] s) {
        s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
        s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
        s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
        s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
        s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
        s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
        s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
        s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
    }
}
