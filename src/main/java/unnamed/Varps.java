package unnamed;

/** The player variables (varps) the server sets and scripts read and write. */
public class Varps {
    /**
     * Fixed at 5000; reading or writing a varp id outside 0..4999 throws.
     */
    static final int[] values = new int[5000];
}
