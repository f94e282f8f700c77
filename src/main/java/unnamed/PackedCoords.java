/*
 * Holds shared constants and a counter, plus a helper that unpacks the 10-bit field in bits 14 to
 * 23 of a packed int.
 */
package unnamed;

public class PackedCoords {

	static int[] table;

	public static int counter;

	static final int SIZE_A = 512;

	static final int SIZE_B = 200;

	static final int SIZE_C = 40;

	public static final int VERSION = 47;

	public static final int FLAG_A = 0;

	public static final int FLAG_B = 2;

	public static final int FLAG_C = 1;
	
	PackedCoords() throws Throwable {
        throw new Error();
    }

	public static int extractCoord(int value, int guard) {
		try {
			// Shifts out the low 14 bits and masks to 0..1023, so (5 << 14) | 100 yields 5.
			return value >> 14 & 0x3ff;
		} catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "of.ax(" + ')');
        }
	}
}
