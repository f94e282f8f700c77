package unnamed;

/** Sine and cosine of 2048 angle units per full turn, scaled by 65536. */
public class Trig {
    public static final int[] SINE = new int[2048];
    public static final int[] COSINE = new int[2048];

    static {
        for (int angle = 0; angle < 2048; angle++) {
            // Each step is 2π/2048; e.g. angle 512 is a quarter turn, so SINE[512] is 65536. The
            // cast cuts toward zero.
            SINE[angle] = (int) (65536.0D * Math.sin(angle * Math.PI / 1024.0D));
            COSINE[angle] = (int) (65536.0D * Math.cos(angle * Math.PI / 1024.0D));
        }
    }
}
