/*
 * Parses a codebook from a BitReader: per-entry codeword lengths, a flat-array prefix-code tree
 * built from them, and, when a lookup type is declared, one float vector per entry expanded from
 * packed integer multiplicands. The constructor must finish codewordLengths and call
 * buildHuffmanTree before any readEntry variant runs, since every variant walks huffmanTree from
 * index 0, one bit at a time, until it reaches a negative leaf. readValueVector adds a row lookup
 * in valueVectors to that walk. The static integer-root helpers size the shared multiplicand
 * table.
 */
package unnamed;

/**
 * Represents a codebook which contains a Huffman tree and an optional lookup table.
 */
public class Codebook {
	/**
	 * Raw unsigned values of value_bits bits each, scaled by delta and offset by min only when
	 * valueVectors is filled; left null when the lookup type is 0.
	 */
	int[] multiplicands;
	int dimensions;
	/**
	 * Lengths run from 1 to 32 bits; 0 marks an unused entry, which gets no leaf and can never be
	 * decoded.
	 */
	int[] codewordLengths;
	int entryCount;
	/**
	 * entryCount rows of dimensions floats; null when the lookup type is 0, so readValueVector
	 * needs a codebook with a lookup table.
	 */
	float[][] valueVectors;
	/**
	 * A non-negative value marks an internal node: a 0 bit moves from i to i+1 and a 1 bit jumps
	 * to the index stored at i. A leaf holds ~entry, which is negative. A stored 0 means no
	 * 1-child yet, since no pointer can target the root at index 0.
	 */
	int[] huffmanTree;
	
	// largest value whose root-th power does not exceed n
	static int nthRootFloor(int n, int root) {
		// Math.pow can land just below an exact root, so the search starts one above the truncated
		// value and steps down, raising nth to the root power by square-and-multiply. For n 81 and
		// root 4: pow gives 3, so nth starts at 4; 4^4 is 256, too big, and 3^4 is 81, so 3 is
		// returned.
		int nth = (int) Math.pow(n, 1.0 / root) + 1;
		while (true) {
			int base = nth;
			int exp = root;
			int result = 1;
			while (exp > 1) {
				if ((exp & 1) != 0) {
					result *= base;
				}
				base *= base;
				exp >>= 1;
			}
			result = (exp == 1) ? (base * result) : result;
			
			if (result <= n) {
				return nth;
			}
			nth--;
		}
	}
	
	/**
	 * Same search as nthRootFloor; the constructor uses this copy to count the shared
	 * multiplicands of a type 1 table.
	 */
	static int nthRootBound(int n, int root) {
		int nth = (int) Math.pow(n, 1.0 / root) + 1;
		while (true) {
			int base = nth;
			int exp = root;
			int result = 1;
			while (exp > 1) {
				if ((exp & 1) != 0) {
					result *= base;
				}
				base *= base;
				exp >>= 1;
			}
			result = (exp == 1) ? (base * result) : result;
			
			if (result <= n) {
				return nth;
			}
			nth--;
		}
	}
	
	/**
	 * Gives each used entry a canonical prefix codeword, left-justified in a 32-bit int, in entry
	 * order, then threads the codewords into huffmanTree. nextCodewords[L] holds the next free
	 * code of length L; index 0 is never written and stays 0. Lengths 1, 2, 2 give codes 0, 10,
	 * 11.
	 */
	void buildHuffmanTree() {
		int[] codewords = new int[entryCount];
		int[] nextCodewords = new int[33];
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				// bit is the last bit of a length-L code: if it is clear, the sibling ending in 1
				// is next at this length, otherwise the next code is the free one a level up.
				int bit = (1 << (32 - length));
				int codeword = nextCodewords[length];
				codewords[entry] = codeword;
				
				int next;
				if ((codeword & bit) == 0) {
					next = codeword | bit;
					// A shorter length whose next free code has the same left-justified value
					// shares this prefix and must move off it. Taking 10 finds nextCodewords[1]
					// holding 1 with its bit set, so it becomes nextCodewords[0], which is 0.
					for (int i = length - 1; i >= 1; i--) {
						int shorter = nextCodewords[i];
						if (shorter != codeword) {
							break;
						}
						bit = 1 << (32 - i);
						if ((shorter & bit) != 0) {
							nextCodewords[i] = nextCodewords[i-1];
							break;
						}
						else {
							nextCodewords[i] = shorter | bit;
						}
					}
				}
				else {
					next = nextCodewords[length-1];
				}
				
				nextCodewords[length] = next;
				// Longer lengths still pointing at the taken code would get codes with it as a
				// prefix, so they move to the same next value.
				for (int i = length + 1; i <= 32; i++) {
					if (nextCodewords[i] == codeword) {
						nextCodewords[i] = next;
					}
				}
			}
		}
		
		// The array starts at 8 slots and doubles when a step passes its end. tree_alloc, one past
		// the highest leaf so far, is where a new 1-child goes. For codes 0, 10, 11 the tree
		// begins 2, -1, 4, -2, -3.
		huffmanTree = new int[8];
		int tree_alloc = 0;
		
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int codeword = codewords[entry];
				
				int treePosition = 0;
				for (int b = 0; b < length; b++) {
					int bit = 0x80000000 >>> b;
					if ((codeword & bit) != 0) {
						if (huffmanTree[treePosition] == 0) {
							huffmanTree[treePosition] = tree_alloc;
						}
						treePosition = huffmanTree[treePosition];
					}
					else {
						treePosition++;
					}
					if (treePosition >= huffmanTree.length) {
						int[] tree = new int[huffmanTree.length * 2];
						for (int i = 0; i < huffmanTree.length; i++) {
							tree[i] = huffmanTree[i];
						}
						huffmanTree = tree;
					}
					bit = bit >>> 1;
				}
				// Entry 0 is stored as -1 and entry 2 as -3; the negative value ends the readEntry
				// loop, and xor with -1 restores the index.
				huffmanTree[treePosition] = entry ^ -1;
				if (treePosition >= tree_alloc) {
					tree_alloc = treePosition + 1;
				}
			}
		}
	}
	
	/**
	 * For the tree 2, -1, 4, -2, -3, bit 1 leads to node 2 and then bit 0 to node 3, which returns
	 * entry 1.
	 */
	int readEntry(BitReader reader) {
		int node = 0;
		while (huffmanTree[node] >= 0) {
			node = reader.readBit(1462784941) != 0 ? huffmanTree[node] : (node + 1);
		}
		return huffmanTree[node] ^ -1;
	}
	
	/**
	 * Returns the stored row itself, not a copy, so caller writes change the codebook.
	 */
	float[] readValueVector(BitReader reader) {
		final int entry = readEntry(reader);
		return valueVectors[entry];
	}
	
	/**
	 * Static form of the readEntry walk over the given codebook's tree.
	 */
	public static int readEntryFrom(Codebook codebook, BitReader br) {
		if (null == codebook) {
			codebook.buildHuffmanTree();
		}
		
		int node = 0;
		while (codebook.huffmanTree[node] >= 0) {
			node = br.readBit(2107756051) != 0 ? codebook.huffmanTree[node] : (node + 1);
		}
		return codebook.huffmanTree[node] ^ -1;
	}
	
	/**
	 * Same search as nthRootFloor.
	 */
	static int nthRootLimit(int n, int root) {
		int nth = (int) Math.pow(n, 1.0 / root) + 1;
		while (true) {
			int base = nth;
			int exp = root;
			int result = 1;
			while (exp > 1) {
				if ((exp & 1) != 0) {
					result *= base;
				}
				base *= base;
				exp >>= 1;
			}
			result = (exp == 1) ? (base * result) : result;
			
			if (result <= n) {
				return nth;
			}
			nth--;
		}
	}
	
	/**
	 * Same search as nthRootFloor.
	 */
	static int nthRootSearch(int n, int root) {
		int nth = (int) Math.pow(n, 1.0 / root) + 1;
		while (true) {
			int base = nth;
			int exp = root;
			int result = 1;
			while (exp > 1) {
				if ((exp & 1) != 0) {
					result *= base;
				}
				base *= base;
				exp >>= 1;
			}
			result = (exp == 1) ? (base * result) : result;
			
			if (result <= n) {
				return nth;
			}
			nth--;
		}
	}
	
	/**
	 * Same codeword assignment and tree layout as buildHuffmanTree; the call replaces huffmanTree
	 * with a new array.
	 */
	void buildLookupTree() {
		int[] codewords = new int[entryCount];
		int[] nextCodewords = new int[33];
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int bit = (1 << (32 - length));
				int codeword = nextCodewords[length];
				codewords[entry] = codeword;
				
				int next;
				if ((codeword & bit) == 0) {
					next = codeword | bit;
					for (int i = length - 1; i >= 1; i--) {
						int shorter = nextCodewords[i];
						if (shorter != codeword) {
							break;
						}
						bit = 1 << (32 - i);
						if ((shorter & bit) != 0) {
							nextCodewords[i] = nextCodewords[i-1];
							break;
						}
						else {
							nextCodewords[i] = shorter | bit;
						}
					}
				}
				else {
					next = nextCodewords[length-1];
				}
				
				nextCodewords[length] = next;
				for (int i = length + 1; i <= 32; i++) {
					if (nextCodewords[i] == codeword) {
						nextCodewords[i] = next;
					}
				}
			}
		}
		
		huffmanTree = new int[8];
		int tree_alloc = 0;
		
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int codeword = codewords[entry];
				
				int treePosition = 0;
				for (int b = 0; b < length; b++) {
					int bit = 0x80000000 >>> b;
					if ((codeword & bit) != 0) {
						if (huffmanTree[treePosition] == 0) {
							huffmanTree[treePosition] = tree_alloc;
						}
						treePosition = huffmanTree[treePosition];
					}
					else {
						treePosition++;
					}
					if (treePosition >= huffmanTree.length) {
						int[] tree = new int[huffmanTree.length * 2];
						for (int i = 0; i < huffmanTree.length; i++) {
							tree[i] = huffmanTree[i];
						}
						huffmanTree = tree;
					}
					bit = bit >>> 1;
				}
				huffmanTree[treePosition] = entry ^ -1;
				if (treePosition >= tree_alloc) {
					tree_alloc = treePosition + 1;
				}
			}
		}
	}
	
	public static void writeZigZag(BitWriter w, int e) {
		if (null == w) { w.flush(); }
		// e >> 31 is 0 for non-negative e and all ones for negative e, so 2e is used for
		// non-negatives and -2e-1 for negatives, and small magnitudes stay small.
		int zigZag = (e << 1) ^ (e >> 31);
		// -1 (11111111_11111111_11111111_11111111) => 1
		// 1 (00000000_00000000_00000000_00000001) => 2
		// -2 (11111111_11111111_11111111_11111110) => 3
		w.writeBits(zigZag, 204099263);
	}
	
	Codebook(BitReader br) {
		// 24-bit header field, not used
		br.readBits(24, 1518852124);
		// dimensions (16 bits)
		dimensions = br.readBits(16, 1518852124);
		// entry count (24 bits)
		entryCount = br.readBits(24, 1518852124);
		codewordLengths = new int[entryCount];
		// Ordered lengths come as runs: a starting length, then for each length in turn how many
		// consecutive entries use it.
		boolean ordered = br.readBit(16622521) != 0;
		int current_entry = 0;
		if (ordered) {
			int current_length = br.readBits(5, 1518852124) + 1;
			while (current_entry < entryCount) {
				// The count's width is MathUtil.floorLog2 of the entries left; a count above that
				// remainder, or a length past 32, aborts. With 5 entries from length 2, counts 2
				// then 3 give entries 0-1 length 2 and entries 2-4 length 3; a count of 0 still
				// moves on to the next length.
				int number = br.readBits(MathUtil.floorLog2(entryCount - current_entry, 1655017915), 1518852124);
				if (number > entryCount - current_entry || current_length > 32) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < number; i++) {
					codewordLengths[current_entry++] = current_length;
				}
				current_length++;
			}
		}
		else {
			// When sparse, a flag bit comes before each entry, and a clear flag leaves length 0;
			// otherwise every entry reads a 5-bit length.
			boolean sparse = br.readBit(-153945911) != 0;
			for (int i = 0; i < entryCount; i++) {
				if (!sparse || br.readBit(979089876) != 0) {
					codewordLengths[i] = br.readBits(5, 1518852124) + 1;
					continue;
				}
				codewordLengths[i] = 0;
			}
		}
		buildHuffmanTree();
		
		// read lookup table
		final int lookup_type = br.readBits(4, 1518852124);
		// Type 1 takes the shared-table branch; any other positive type stores values entry by
		// entry.
		if (lookup_type > 0) {
			final float min = FloatUtil.fromBits(br.readBits(32, 1518852124));
			final float delta = FloatUtil.fromBits(br.readBits(32, 1518852124));
			final int value_bits = br.readBits(4, 1518852124) + 1;
			final boolean sequence = br.readBit(1472514215) != 0;
			// Rejected before nthRootBound is called with a root of 0.
			if (lookup_type == 1 && dimensions == 0) {
				throw new IllegalStateException();
			}
			final int totalValues;
			try {
				// An overflowing product is reported as IllegalStateException, like the other
				// format errors.
				totalValues = Math.multiplyExact(entryCount, dimensions);
			}
			catch (ArithmeticException e) {
				throw new IllegalStateException(e);
			}
			int expected = lookup_type == 1 ? nthRootBound(entryCount, dimensions) : totalValues;
			if (expected < 0) {
				throw new IllegalStateException();
			}
			multiplicands = new int[expected];
			for (int i = 0; i < expected; i++) {
				multiplicands[i] = br.readBits(value_bits, 1518852124);
			}
			
			valueVectors = new float[entryCount][dimensions];
			if (lookup_type == 1) {
				for (int lookup_offset = 0; lookup_offset < entryCount; lookup_offset++) {
					float last = 0;
					int index_divisor = 1;
					for (int i = 0; i < dimensions; i++) {
						// Digit i of the entry index in base expected picks dimension i's
						// multiplicand: with expected 3 and 2 dimensions, entry 5 uses
						// multiplicands[2], then [1].
						int multiplicand_offset = (lookup_offset / index_divisor) % expected;
						// With sequence set, each value adds the one before: min 1, delta 0.5 and
						// multiplicands 1, 2 give 1.5, 3.5, not 1.5, 2.0.
						float value = (multiplicands[multiplicand_offset] * delta) + min + last;
						valueVectors[lookup_offset][i] = value;
						if (sequence) {
							last = value;
						}
						index_divisor *= expected;
					}
				}
			}
			else {
				for (int lookup_offset = 0; lookup_offset < entryCount; lookup_offset++) {
					float last = 0;
					// Each entry's multiplicands are consecutive, so entry k starts at k *
					// dimensions.
					int multiplicand_offset = lookup_offset * dimensions;
					for (int i = 0; i < dimensions; i++) {
						float value = (multiplicands[multiplicand_offset] * delta) + min + last;
						valueVectors[lookup_offset][i] = value;
						if (sequence) {
							last = value;
						}
						multiplicand_offset++;
					}
				}
			}
		}
	}
	
	/**
	 * Same codeword assignment and tree layout as buildHuffmanTree, replacing huffmanTree.
	 */
	void buildLookupTable() {
		int[] codewords = new int[entryCount];
		int[] nextCodewords = new int[33];
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int bit = (1 << (32 - length));
				int codeword = nextCodewords[length];
				codewords[entry] = codeword;
				
				int next;
				if ((codeword & bit) == 0) {
					next = codeword | bit;
					for (int i = length - 1; i >= 1; i--) {
						int shorter = nextCodewords[i];
						if (shorter != codeword) {
							break;
						}
						bit = 1 << (32 - i);
						if ((shorter & bit) != 0) {
							nextCodewords[i] = nextCodewords[i-1];
							break;
						}
						else {
							nextCodewords[i] = shorter | bit;
						}
					}
				}
				else {
					next = nextCodewords[length-1];
				}
				
				nextCodewords[length] = next;
				for (int i = length + 1; i <= 32; i++) {
					if (nextCodewords[i] == codeword) {
						nextCodewords[i] = next;
					}
				}
			}
		}
		
		huffmanTree = new int[8];
		int tree_alloc = 0;
		
		for (int entry = 0; entry < entryCount; entry++) {
			int length = codewordLengths[entry];
			if (length != 0) {
				int codeword = codewords[entry];
				
				int treePosition = 0;
				for (int b = 0; b < length; b++) {
					int bit = 0x80000000 >>> b;
					if ((codeword & bit) != 0) {
						if (huffmanTree[treePosition] == 0) {
							huffmanTree[treePosition] = tree_alloc;
						}
						treePosition = huffmanTree[treePosition];
					}
					else {
						treePosition++;
					}
					if (treePosition >= huffmanTree.length) {
						int[] tree = new int[huffmanTree.length * 2];
						for (int i = 0; i < huffmanTree.length; i++) {
							tree[i] = huffmanTree[i];
						}
						huffmanTree = tree;
					}
					bit = bit >>> 1;
				}
				huffmanTree[treePosition] = entry ^ -1;
				if (treePosition >= tree_alloc) {
					tree_alloc = treePosition + 1;
				}
			}
		}
	}
	
	/**
	 * Same tree walk as readEntry, returning the decoded entry index.
	 */
	int readEntryNext(BitReader reader) {
		int node = 0;
		while (this.huffmanTree[node] >= 0) {
			node = reader.readBit(1209022297) != 0 ? this.huffmanTree[node] : (node + 1);
		}
		return this.huffmanTree[node] ^ -1;
	}
	
	/**
	 * Same tree walk as readEntry.
	 */
	int readEntryLast(BitReader reader) {
		int node = 0;
		while (this.huffmanTree[node] >= 0) {
			node = reader.readBit(1385899732) != 0 ? this.huffmanTree[node] : (node + 1);
		}
		return this.huffmanTree[node] ^ -1;
	}
	
	/**
	 * Same tree walk as readEntry.
	 */
	int readEntryFirst(BitReader reader) {
		int node = 0;
		while (this.huffmanTree[node] >= 0) {
			node = reader.readBit(-133486372) != 0 ? this.huffmanTree[node] : (node + 1);
		}
		return this.huffmanTree[node] ^ -1;
	}
}
