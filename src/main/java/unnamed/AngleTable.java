package unnamed;

/** Cosine by angle in 2048ths of a turn, fixed point with 65536 meaning 1.0. */
public class AngleTable {
    static final int[] COSINE = new int[2048];

    static {
        for (int angle = 0; angle < 2048; angle++) {
            COSINE[angle] = (int) (65536.0 * Math.cos(angle * Math.PI / 1024.0));
        }
    }

    static int cosine(int angle, int guard) {
        return COSINE[angle & 2047];
    }
}
