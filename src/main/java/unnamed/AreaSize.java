/*
 * Defines seven fixed square sizes, from 8x8 to 128x128, each with a distinct ordering index from
 * 0 to 6. They are built once in the static initializer and gathered into VALUES, sorted by
 * AreaSizeComparator. Area methods rebuild width and height from their stored forms and multiply
 * them. The class also carries helpers for id ranges, the shared mouse listener and list
 * iteration.
 */
package unnamed;

import java.util.Arrays;

public class AreaSize {
	public static final int MAX_SIZE = 72;
	static final AreaSize SIZE_16;
	static final AreaSize SIZE_8;
	final int index;
	static final AreaSize SIZE_64;
	static final AreaSize SIZE_96;
	static final AreaSize SIZE_128;
	static final AreaSize SIZE_48;
	static final AreaSize[] VALUES;
	final int width;
	final int height;
	static final AreaSize SIZE_32;

	/**
	 * Each argument is stored multiplied by its own fixed constant, so the raw fields are not the
	 * plain values. The area methods multiply them again by their own constants before combining
	 * them.
	 */
	AreaSize(int index, int width, int height) {
		this.index = -1028470315 * index;
		this.width = 691663543 * width;
		this.height = 1689414069 * height;
	}

	int getArea(int guard) {
		try {
			return 483130525 * this.height * (1197968135 * this.width);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ks.ax(" + ')');
		}
	}

	/**
	 * True for ids 14 and 15 and for the inclusive range 44 to 51. For example, 44 and 51 give
	 * true, while 13 and 52 give false. For any other id, a guard of 1999481688 throws
	 * IllegalStateException instead.
	 */
	static final boolean isSpecialId(int id, int guard) {
		try {
			if (14 != id && 15 != id) {
				if (guard == 1999481688) {
					throw new IllegalStateException();
				} else if (id >= 44) {
					if (guard == 1999481688) {
						throw new IllegalStateException();
					} else if (id <= 51) {
						if (guard == 1999481688) {
							throw new IllegalStateException();
						} else {
							return true;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ks.ac(" + ')');
		}
	}

	/**
	 * Each call builds a new array in this fixed, unsorted order, so a caller can change it
	 * without touching VALUES or other callers' arrays.
	 */
	static AreaSize[] listAll() {
		return new AreaSize[] { SIZE_48, SIZE_128, SIZE_16, SIZE_64, SIZE_32, SIZE_96, SIZE_8 };
	}

	static AreaSize[] listAllCopy() {
		return new AreaSize[] { SIZE_48, SIZE_128, SIZE_16, SIZE_64, SIZE_32, SIZE_96, SIZE_8 };
	}

	static AreaSize[] listAllAlt() {
		return new AreaSize[] { SIZE_48, SIZE_128, SIZE_16, SIZE_64, SIZE_32, SIZE_96, SIZE_8 };
	}

	int computeArea() {
		return 483130525 * this.height * (1197968135 * this.width);
	}

	/**
	 * Setting position to 0 before next() restarts iteration, so the entry returned is the list's
	 * first one.
	 */
	public static BaseSource firstOf(EntityList list) {
		if (list == null) {
			return list.first();
		} else {
			list.position = 0;
			return list.next();
		}
	}

	int calculateArea() {
		return 483130525 * this.height * (1197968135 * this.width);
	}

	int scaledArea() {
		return 483130525 * this.height * (1197968135 * this.width);
	}

	/**
	 * The field is nulled while holding the old listener's monitor, so the change waits for any
	 * code synchronized on that same object. With a listener present, a guard of 502205979 or less
	 * throws instead.
	 */
	public static void clearListener(int guard) {
		try {
			if (MouseHandler.listener != null) {
				if (guard <= 502205979) {
					throw new IllegalStateException();
				}

				synchronized (MouseHandler.listener) {
					MouseHandler.listener = null;
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ks.ah(" + ')');
		}
	}

	static {
		SIZE_8 = new AreaSize(6, 8, 8);
		SIZE_16 = new AreaSize(2, 16, 16);
		SIZE_32 = new AreaSize(4, 32, 32);
		SIZE_48 = new AreaSize(0, 48, 48);
		SIZE_64 = new AreaSize(3, 64, 64);
		SIZE_96 = new AreaSize(5, 96, 96);
		SIZE_128 = new AreaSize(1, 128, 128);
		VALUES = listAll();
		// VALUES starts in listAll order and is then re-sorted in place, so its final order comes
		// from AreaSizeComparator.
		Arrays.sort(VALUES, new AreaSizeComparator());
	}
}
