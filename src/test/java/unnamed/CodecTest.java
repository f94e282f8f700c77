/*
 * Checks the typed codecs and DataArray by writing values into a Buffer and reading them back, and
 * checks DataArray's growth, clearing and byte layout. It also builds codebook headers bit by bit
 * with Bits and decodes them through Codebook and BitReader.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class CodecTest {

    /** Writes value through the codec, rewinds, and reads it back through the same codec. */
    static Object roundTrip(Codec codec, Object value) {
        // The 256-byte buffer limits roundTrip to values whose encoding fits in it.
        Buffer buffer = new Buffer(256);
        codec.write(value, buffer);
        buffer.setPosition(0);
        return codec.read(buffer, (short) 0);
    }

    @Test
    public void typedValuesRoundTripThroughTheCodecInterface() {
        assertEquals(-123456789, roundTrip(new IntegerCodec(), -123456789));
        assertEquals(0x0123456789abcdefL, roundTrip(new LongCodec(), 0x0123456789abcdefL));
        // The accented letter and the euro sign check that the string codec keeps characters
        // beyond ASCII.
        assertEquals("caf\u00e9 \u20ac", roundTrip(new StringCodec(), "caf\u00e9 \u20ac"));

        DataArray ints = (DataArray) roundTrip(new ArrayCodec(), DataArray.newIntArray(new int[] {3, -1, 7}));
        assertEquals(ArrayKind.INT, ints.kind);
        assertArrayEquals(new int[] {3, -1, 7}, ints.getInts(0));
        DataArray strings = (DataArray) roundTrip(new ArrayCodec(), DataArray.newStringArray(new String[] {"a", "", "b"}));
        assertArrayEquals(new Object[] {"a", "", "b"}, strings.getObjectData());

        // By the dataArray test below, the arguments read as kind, fill value, count and capacity.
        DataArray longs = new DataArray(ArrayKind.LONG, 0L, 2, 2);
        longs.setElement(1, 1L << 40);
        DataArray read = (DataArray) roundTrip(new ArrayCodec(), longs);
        assertEquals(2, read.getCount());
        assertEquals(1L << 40, read.getElement(1));
    }

    @Test
    public void dataArrayGrowsFillsAndIsWrittenAsItsCodeSays() {
        DataArray array = new DataArray(ArrayKind.INT, 7, 2, 4);
        assertEquals(7, array.getElement(1));
        array.setCount(10);
        // capacity 4 grows by half but never below the request: max(10, min(6, 5000))
        assertEquals(10, array.getInts(0).length);
        assertEquals(7, array.getElement(9));
        array.setElement(3, -5);
        array.setCount(4);
        // shrinking clears the vacated slots, so a later grow with fill 7 shows 7 again
        array.setCount(5);
        assertEquals(7, array.getElement(4));
        assertEquals(-5, array.getElement(3));
        assertEquals(5, array.getSize());

        Buffer buffer = new Buffer(64);
        array.writeTo(buffer);
        // The layout is the count 5 as a short, a kind byte 0 for int, then five big-endian ints:
        // 7, 7, 7, -5, 7.
        assertArrayEquals(new byte[] {0, 5, 0, 0, 0, 0, 7, 0, 0, 0, 7, 0, 0, 0, 7, -1, -1, -1, -5, 0, 0, 0, 7}, NetworkTest.bytes(buffer));
    }

    @Test
    public void fixedArraysRefuseToGrowAndCountsStayInRange() {
        DataArray fixed = DataArray.newIntArrayFixed(new int[] {1, 2});
        // A fixed array built from two ints has size 2, and setCount beyond it must throw.
        assertEquals(2, fixed.getSizeAt(0));
        try {
            fixed.setCount(3);
            fail("a fixed array grew");
        } catch (RuntimeException expected) {
        }
        DataArray growable = DataArray.newGrowableIntArrayAlt(new int[] {1, 2, 3, 4});
        growable.reserveCapacityLimit(5);
        // Growing capacity 4 for a request of 5 adds half, giving max(5, 4 + 2) = 6.
        assertEquals(6, growable.getInts(0).length);
        int[] storage = growable.getInts(0);
        growable.reallocateScaled(6);
        // The capacity is already 6, so reallocateScaled(6) keeps the same backing array.
        assertSame(storage, growable.getInts(0));

        DataArray strings = DataArray.newStringArray(new String[] {"x", "y", "z"});
        Buffer buffer = new Buffer(16);
        strings.writeTo(buffer);
        buffer.setPosition(0);
        // readBuffered reads back what writeTo produced, so the three strings survive the trip.
        DataArray read = (DataArray) new ArrayCodec().readBuffered(buffer);
        assertEquals(3, read.getCount());

        Buffer longs = new Buffer(32);
        longs.writeShortBE(2, 0);
        // A count of 2 as a short, kind byte 1 for long, then the two longs.
        longs.writeByte(1);
        longs.writeLong(5L);
        longs.writeLong(6L);
        longs.setPosition(0);
        DataArray readLongs = (DataArray) new ArrayCodec().readBuffered(longs);
        assertEquals(2, readLongs.getCount());
        readLongs.adjustSizeAlt(1);
        assertEquals(1, readLongs.getCount());
        // Shrinking to 1 clears the vacated slot to 0 rather than leaving 6 there.
        assertEquals(0L, readLongs.getLongs(0)[1]);
    }

    /** Bits least significant first, the order BitReader reads. */
    static final class Bits {
        /**
         * current gathers bits from bit 0 upward and count says how many it holds; every eighth
         * bit flushes a byte.
         */
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        Bits put(int value, int bits) {
            for (int i = 0; i < bits; i++) {
                current |= (value >>> i & 1) << count;
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        BitReader reader() {
            // reader flushes a partly filled last byte with its high bits left as 0.
            if (count > 0) {
                out.write(current);
            }
            return new BitReader(out.toByteArray());
        }
    }

    /**
     * Packed floats in the Vorbis layout: a 21-bit mantissa, with the exponent above it biased by
     * 788, so ONE is 1 × 2^0 and HALF is 1 × 2^-1.
     */
    static final int ONE = 788 << 21 | 1;
    static final int HALF = 787 << 21 | 1;

    @Test
    public void codebookHeadersGiveEntriesAndValueVectors() {
        // ordered lengths 1, 2, 3, 3; lookup type 1 over 2 dimensions: 2 values, min 0.5, delta 1
        Bits ordered = new Bits().put(0x564342, 24).put(2, 16).put(4, 24).put(1, 1).put(0, 5)
                .put(1, 3).put(1, 2).put(2, 2)
                .put(1, 4).put(HALF, 32).put(ONE, 32).put(0, 4).put(0, 1).put(0, 1).put(1, 1)
                .put(1, 1).put(1, 1).put(0, 1).put(0, 1);
        BitReader reader = ordered.reader();
        // Ordered lengths are read as run counts in ilog(remaining entries) bits: one entry of
        // length 1, one of 2, two of 3. The multiplicands 0 and 1 give values 0.5 and 1.5. Entry e
        // uses e % 2 for its first dimension and e / 2 % 2 for its second, so entry 1 is {1.5,
        // 0.5}. With codes 0, 10, 110 and 111, the trailing bits 1, 1, 0 select entry 2 and the
        // last 0 selects entry 0.
        Codebook book = new Codebook(reader);
        assertArrayEquals(new int[] {1, 2, 3, 3}, book.codewordLengths);
        assertArrayEquals(new float[] {1.5F, 0.5F}, book.valueVectors[1], 0F);
        assertArrayEquals(new float[] {1.5F, 1.5F}, book.valueVectors[3], 0F);
        assertEquals(2, book.readEntry(reader));
        assertArrayEquals(new float[] {0.5F, 0.5F}, book.readValueVector(reader), 0F);

        // sparse lengths with entry 1 unused; lookup type 2 with sequence: each value adds the last
        Bits sparse = new Bits().put(0x564342, 24).put(2, 16).put(3, 24).put(0, 1).put(1, 1)
                .put(1, 1).put(0, 5).put(0, 1).put(1, 1).put(0, 5)
                .put(2, 4).put(0, 32).put(ONE, 32).put(1, 4).put(1, 1)
                .put(1, 2).put(2, 2).put(0, 2).put(0, 2).put(3, 2).put(1, 2);
        // Entry 0 and entry 2 have the flag set and length 1, while entry 1 is skipped. With two
        // value bits and the sequence flag, entry 0 reads 1 then 1 + 2 = 3, and entry 2 reads 3
        // then 3 + 1 = 4.
        Codebook second = new Codebook(sparse.reader());
        assertArrayEquals(new int[] {1, 0, 1}, second.codewordLengths);
        assertArrayEquals(new float[] {1F, 3F}, second.valueVectors[0], 0F);
        assertArrayEquals(new float[] {3F, 4F}, second.valueVectors[2], 0F);

        // dense lengths, no lookup table
        Bits dense = new Bits().put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1)
                .put(0, 5).put(0, 5).put(0, 4);
        // A lookup type of 0 leaves valueVectors null, and each 5-bit length of 0 means length 1.
        Codebook third = new Codebook(dense.reader());
        assertArrayEquals(new int[] {1, 1}, third.codewordLengths);
        assertNull(third.valueVectors);
    }
}
