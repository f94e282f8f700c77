/*
 * Orders SortEntry objects by their world field and breaks ties with compareTupleValues, with
 * ascending choosing the direction. The overridden compare and the other public compare-style
 * methods all route to compareByKey. Static helpers sit beside it: a write-mode check, a
 * byte-array wrapper that switches to ByteSource above a size limit, and a type-to-side mapping.
 * Most methods rethrow runtime failures through ExceptionWrapper.wrap with a label.
 */
package unnamed;

public class EntryComparator extends ComparatorBase {
	final boolean ascending;
	
	public static final int CAPACITY = 27 + 77;
	
	public static int compareEntries(EntryComparator entryComparator1, SortEntry sortEntry1, SortEntry sortEntry2) {
		if (null == entryComparator1) {entryComparator1.compareTuplesOrdered(sortEntry1, sortEntry1);}
		// The result is the difference of the scaled world values, first minus second when
		// ascending and reversed otherwise; equal values fall through to compareTupleValues.
		if (sortEntry1.world * -1639903705 != -1639903705 * sortEntry2.world) {
			return entryComparator1.ascending ? -1639903705 * sortEntry1.world - sortEntry2.world * -1639903705 : -1639903705 * sortEntry2.world - sortEntry1.world * -1639903705;
		}
		return entryComparator1.compareTupleValues(sortEntry1, sortEntry2, 1325957272);
	}
	
	public int compareTuples(Object obj0, Object obj1) {
		return compareByKey((SortEntry)obj0, (SortEntry)obj1,
				(short)311);
	}
	
	public EntryComparator(boolean ascending) {
		this.ascending = ascending;
	}
	
	int compareByKey(SortEntry se1, SortEntry se2, short guard) {
		try {
			if (se1.world * -1639903705 != -1639903705 * se2.world) {
				// Every caller shown passes 311, so neither guard check throws on those paths.
				if (guard != 311) {
					throw new IllegalStateException();
				}
				int result;
				if (ascending) {
					if (guard != 311) {
						throw new IllegalStateException();
					}
					result = -1639903705 * se1.world - se2.world * -1639903705;
				}
				else {
					result = -1639903705 * se2.world - se1.world * -1639903705;
				}
				return result;
			}
			// equal keys: fall back to the tuple values
			return compareTupleValues(se1, se2, -259098883);
		}
		catch (RuntimeException cause) {
			// Failures such as a null entry are wrapped here, and compare wraps them a second
			// time.
			throw ExceptionWrapper.wrap(
					cause, "ej.ac(" + ')');
		}
	}
	
	@Override
	public int compare(Object obj0, Object obj1) {
		try {
			return compareByKey((SortEntry)obj0, (SortEntry)obj1,
					(short)311);
		}
		catch (RuntimeException cause) {
			throw ExceptionWrapper.wrap(
					cause, "ej.compare(" + ')');
		}
	}
	
	public int compareObjects(Object obj0, Object obj1) {
		return compareByKey((SortEntry)obj0, (SortEntry)obj1,
				(short)311);
	}
	
	public static void clearSlot(BufferHolder bh) {
		if (null == bh) { bh.reset(); }
		bh.buffer = null;
	}
	
	static boolean isAllowed(int writeMode, int id, int guard) {
		try {
			// Only write mode 4 limits ids: ids of 8 or more give false, smaller ones true, and
			// every other mode gives true. Mode 4 also needs guard above 1767567540.
			if (4 == writeMode) {
				if (guard <= 1767567540) {
					throw new IllegalStateException();
				}
				if (id >= 8) {
					if (guard <= 1767567540) {
						throw new IllegalStateException();
					}
					return false;
				}
			}
			return true;
		}
		catch (RuntimeException cause) {
			throw ExceptionWrapper.wrap(
					cause, "ej.ac(" + ')');
		}
	}
	
	public int compareItems(Object obj0, Object obj1) {
		return compareByKey((SortEntry)obj0, (SortEntry)obj1,
				(short)311);
	}
	
	int compareTuplesOrdered(SortEntry se1, SortEntry se2) {
		if (se1.world * -1639903705 != -1639903705 * se2.world) {
			return (ascending) ? -1639903705 * se1.world - se2.world * -1639903705 : -1639903705 * se2.world
					- se1.world * -1639903705;
		}
		return compareTupleValues(se1, se2, -890956663);
	}
	
	public static Object wrapBytes(byte[] ba, boolean avoidAlias, int id) {
		try {
			if (null == ba) { return null; }
			// large arrays are wrapped in a ByteSource, small ones are returned directly or copied
			if (ba.length > 136) {
				if (id >= -715650275) {
					throw new IllegalStateException();
				}
				
				ByteSource ds = new ByteSource();
				ds.setData(ba, 1641705175);
				
				return ds;
			}
			else {
				if (avoidAlias) {
					if (id >= -715650275) {
						throw new IllegalStateException();
					}
					
					int len = ba.length;
					final byte[] copy = new byte[len];
					System.arraycopy(ba, 0, copy, 0, len);
					
					return copy;
				}
				return ba;
			}
		}
		catch (RuntimeException cause) {
			throw ExceptionWrapper.wrap(
					cause, "ej.ac(" + ')');
		}
	}
	
	public int compareRecords(Object obj0, Object obj1) {
		return compareByKey((SortEntry)obj0, (SortEntry)obj1,
				(short)311);
	}
	
	public static int sideOf(int type, int guard) {
		try {
			// Type 0 and type 1 give 0, other types give -1; type 1 also needs guard above
			// -450685373.
			if (type != 0) {
				if (1 != type) {
					return -1;
				}
				if (guard <= -450685373) {
					throw new IllegalStateException();
				}
			}
			return 0;
		}
		catch (RuntimeException cause) {
			throw ExceptionWrapper.wrap(
					cause, "ej.ac(" + ')');
		}
	}
}
