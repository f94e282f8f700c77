package unnamed;

/** Cosine by angle in 2048ths of a turn, fixed point with 65536 meaning 1.0 (Trig's table). */
public class AngleTable {
    static int cosine(int angle, int guard) {
        // & 2047 wraps any angle into the table, including negatives: -1 reads entry 2047.
        return Trig.COSINE[angle & 2047];
    }
}
