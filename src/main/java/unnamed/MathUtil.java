/*
 * Holds shared constants and two static helpers: one removes the Content-Type entry from a
 * ParamMap's headers, the other computes how many significant bits an int has.
 */
package unnamed;

public class MathUtil {

	public static final int LIMIT_A = 3;

	static final int LIMIT_B = 100;

	static Decompressor cache;

	public static void removeContentType(ParamMap paramm) {
        paramm.headers.remove("Content-Type");
    }

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	MathUtil() throws Throwable {
        throw new Error();
    }

	/**
	 * Returns the bit length of value read as unsigned. It tests the remaining value against
	 * 65536, 256, 16, 4 and 1, shifting by 16, 8, 4, 2 and 1 and adding each shift to result, then
	 * adds the final 0 or 1 left in value. For 8, value ends at 1 and result at 3, giving 4; 0
	 * gives 0 and -1 gives 32. For non-negative input, guard must not be 2083325214.
	 */
	public static int floorLog2(int value, int guard) {
        try {
            int result = 0;
            if (value >= 0) {
                if (guard == 2083325214) {
                    throw new IllegalStateException();
                }
                if (value >= 65536) {
                    if (guard == 2083325214) {
                        throw new IllegalStateException();
                    }
                    value >>>= 16;
                    result += 16;
                }
            } else {
                // A negative value has its top bit set, so the 16-bit step is always taken.
                value >>>= 16;
                result += 16;
            }
            if (value >= 256) {
                value >>>= 8;
                result += 8;
            }
            if (value >= 16) {
                if (guard == 2083325214) {
                    throw new IllegalStateException();
                }
                value >>>= 4;
                result += 4;
            }
            if (value >= 4) {
                if (guard == 2083325214) {
                    throw new IllegalStateException();
                }
                value >>>= 2;
                result += 2;
            }
            if (value >= 1) {
                if (guard == 2083325214) {
                    throw new IllegalStateException();
                }
                value >>>= 1;
                result++;
            }
            return value + result;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oe.ad(" + ')');
        }
    }
}
