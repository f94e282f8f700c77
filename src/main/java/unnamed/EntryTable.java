/*
 * Holds an optional array of strings and a packed flags word, and answers index lookups and bit
 * tests on them. Every entry reader bounds-checks against entries, so a null array, a negative
 * index or an index past the end yields null or false instead of an exception. The checked
 * variants also demand a token or marker value and throw IllegalStateException otherwise,
 * rethrowing failures through ExceptionWrapper.wrap with a short label.
 */
package unnamed;

/**
 * Table of string entries with a small set of bit flags.
 */
public final class EntryTable extends BaseSource {

	int width;
	int capacity;
	int slotIndex;
	int hashCount;
	int bucketCount;
	int minSlot;
	int maxSlot;
	int rowCount;
	static final int HASH_MULTIPLIER = 31;
	public static ObjectPool sharedPool;
	int slotCount;
	int slotMask;
	int state = 0;
	int pending;
	int cursor;
	int flags;
	static long counter;
	/**
	 * Backing array for all lookups; it may be null or hold null slots, and both read as no entry.
	 * The setters assign the caller's array reference, so later changes the caller makes to it
	 * show up here.
	 */
	String[] entries;

	public static final int DEFAULT_CAPACITY = 1009;

	static final int HASH_SHIFT = 23;

	/**
	 * The value argument is not read, so the stored flags depend only on slot.
	 */
	void setFlagsChecked(int slot, int value) {
		try {
			flags = -1086597825 * slot;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ac(" + ')');
		}
	}

	/**
	 * Returns the entry at the given index, or null if there is none.
	 */
	public String lookupEntry(int index) {
		// The token passed is above -1731995523, so this public form never reaches the
		// IllegalStateException path and yields an entry or null.
		return lookupEntryChecked(this, index, 401752975);
	}

	void setFlags(int slot) {
		flags = -1086597825 * slot;
	}

	boolean hasEntry(int index) {
		// Example: with entries of length 3, index 3 or -1 gives false, and index 1 gives true
		// only when that slot is non-null.
		return null != entries && index >= 0 && index < entries.length ? null != entries[index] : false;
	}

	public static boolean hasFlag(EntryTable table, int bit) {
		if (table == null) {
			table.setState(bit);
		}

		// Reads multiply the stored flags by a constant before masking. Only bits 0 to 4 are
		// tested; bit 5 or -1 returns true, the same rule testFlagBit and testFlagMask follow.
		if (bit >= 0 && bit <= 4) {
			return 0 != (table.flags * -1024681281 & 1 << bit);
		} else {
			return true;
		}
	}

	EntryTable() {
		this.width = -951166573;
		this.flags = 675205793;
	}

	public int getIndex() {
		return -1539026075 * this.width;
	}

	void setEntries(String[] entries) {
		this.entries = entries;
	}

	void replaceEntries(String[] entries) {
		this.entries = entries;
	}

	/**
	 * Returns true if the flag bit is set; bits outside 0..4 count as set.
	 * The token must be above 1703000188, otherwise an IllegalStateException is thrown.
	 */
	boolean testFlagChecked(int bit, int token) {
		// A negative bit skips the token check and returns true, while for bit 0 or above the
		// check runs first, so even bit 9 throws when the token is too low.
		try {
			if (bit >= 0) {
				if (token <= 1703000188) {
					throw new IllegalStateException();
				}

				if (bit <= 4) {
					boolean set;
					if (0 != (this.flags * -1024681281 & 1 << bit)) {
						if (token <= 1703000188) {
							throw new IllegalStateException();
						}
						set = true;
					} else {
						set = false;
					}
					return set;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ah(" + ')');
		}
	}

	boolean testFlagBit(int bit) {
		if (bit >= 0 && bit <= 4) {
			return 0 != (this.flags * -1024681281 & 1 << bit);
		} else {
			return true;
		}
	}

	public static boolean isReady(Session session) {
		// A null session throws NullPointerException here.
		return session.masterEnabled;
	}

	boolean testFlagMask(int bit) {
		if (bit >= 0 && bit <= 4) {
			return 0 != (this.flags * -1024681281 & 1 << bit);
		} else {
			return true;
		}
	}

	void storeEntries(String[] entries, byte unused) {
		try {
			this.entries = entries;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ax(" + ')');
		}
	}

	public void setState(int value) {
		state = value * -651145003;
	}

	String getEntry(int index) {
		return null != entries && index >= 0 && index < entries.length ? entries[index] : null;
	}

	public static boolean hasEntryStatic(EntryTable table, int index, byte marker) {
		if (table == null) {
			return table.hasEntryUnchecked(index, marker);
		}

		try {
			// A null array returns false before any marker check, so the marker must be 67 only
			// when entries exists; any other marker then throws even for an out-of-range index.
			if (null != table.entries) {
				if (marker != 67) {
					throw new IllegalStateException();
				}
				if (index >= 0) {
					if (marker != 67) {
						throw new IllegalStateException();
					}
					if (index < table.entries.length) {
						if (marker != 67) {
							throw new IllegalStateException();
						}
						if (null != table.entries[index]) {
							if (marker != 67) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.af(" + ')');
		}
	}

	String getEntryOrNull(int index) {
		return null != entries && index >= 0 && index < entries.length ? entries[index] : null;
	}

	public boolean isFlagSet(int bit) {
		// The token passed clears the threshold, giving the plain bit test: bits 0..4 are read
		// from flags and all other bits read as set.
		return testFlagChecked(bit, 1979924014);
	}

	public static void clearCaches(int unused) {
		try {
			// The caches are cleared in order, so if one throws, the later ones stay uncleared.
			CacheRegistry.primaryCache.clear();
			CacheRegistry.secondaryCache.clear();
			CacheRegistry.tertiaryCache.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ah(" + ')');
		}
	}

	public static String lookupEntryChecked(EntryTable table, int index, int token) {
		if (table == null) {
			table.getEntryChecked(index, index);
		}

		try {
			// The token must exceed -1731995523 only once entries is non-null; a null array
			// returns null for any token.
			if (null != table.entries) {
				if (token <= -1731995523) {
					throw new IllegalStateException();
				}
				if (index >= 0) {
					if (token <= -1731995523) {
						throw new IllegalStateException();
					}
					if (index < table.entries.length) {
						if (token <= -1731995523) {
							throw new IllegalStateException();
						}
						return table.entries[index];
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ao(" + ')');
		}
	}

	/**
	 * Angle of (x, y) from atan2, scaled to 16384 units per full turn.
	 */
	public static int computeAngle(int x, int y, int unused) {
		try {
			// The factor is 16384 / (2 * pi), and the mask folds negative angles into 0..16383.
			// Because x is the first atan2 argument, zero lies along +y: (0, 1) gives 0, (1, 0)
			// gives 4096, and (-1, 0) gives -4096, masked to 12288.
			return (int) Math.round(Math.atan2((double) x, (double) y) * 2607.5945876176133) & 16383;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ax(" + ')');
		}
	}

	boolean hasEntryUnchecked(int index, byte marker) {
		try {
			// Same marker rule as hasEntryStatic: 67 is required only when entries is non-null.
			if (null != entries) {
				if (marker != 67) {
					throw new IllegalStateException();
				}
				if (index >= 0) {
					if (marker != 67) {
						throw new IllegalStateException();
					}
					if (index < entries.length) {
						if (marker != 67) {
							throw new IllegalStateException();
						}
						if (null != entries[index]) {
							if (marker != 67) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.af(" + ')');
		}
	}

	String getEntryChecked(int index, int token) {
		try {
			if (null != entries) {
				if (token <= -1731995523) {
					throw new IllegalStateException();
				}
				if (index >= 0) {
					if (token <= -1731995523) {
						throw new IllegalStateException();
					}
					if (index < entries.length) {
						if (token <= -1731995523) {
							throw new IllegalStateException();
						}
						return entries[index];
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ao(" + ')');
		}
	}
}
