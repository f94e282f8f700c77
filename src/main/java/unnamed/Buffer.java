/*
 * Reads and writes integers, strings and raw bytes in one byte array through a single cursor,
 * position, which each method moves past the bytes it touches. The cursor is stored scaled, and
 * subtracting 962389735 moves the byte offset forward by one. The step constants 1924779470,
 * 1407798091, 445408356 and 890816712 are the scaled forms of two, three, four and eight bytes.
 * Integers come in several byte orders, and some layouts add or subtract 128 or negate one byte,
 * so a reader only recovers what its matching writer produced. On top of these primitives sit
 * CRC-32 helpers that append or check a trailing checksum, a 32-round block cipher that rewrites
 * 8-byte blocks in place through readInt and writeInt, and a BigInteger modPow step that replaces
 * the whole content. Reads and writes mostly do not check bounds, so running past the array raises
 * ArrayIndexOutOfBoundsException, which the methods with a guard argument pass through
 * ExceptionWrapper.wrap.
 */
package unnamed;

import java.io.IOException;
import java.io.SyncFailedException;
import java.math.BigInteger;

public class Buffer extends BufferResult {
    public static final int SHORT_LIMIT = 100;

    public static final int LONG_LIMIT = 10000;

    static final int INITIAL_CAPACITY = 2160;

    /**
     * Lookup table for the byte-at-a-time CRC used by crc32, appendCrc32 and the verify methods.
     * The static block below fills it once when the class loads.
     */
    static int[] CRC32_TABLE = new int[256];

    /**
     * The 64-bit counterpart of CRC32_TABLE, built the same way with a 64-bit constant.
     */
    public static long[] CRC64_TABLE = new long[256];

    /**
     * The backing array. It is shared, not copied, when passed to the constructor, and it is null
     * after releaseBuffer or release.
     */
    public byte[] buffer;

    /** Read/write offset, stored scaled: the byte offset is {@code position * 1342780201}. */
    public int position;

    static {
        /**
         * Inicjalizuj tablica CRC32.
         */
        for (int i = 0; i < 256; i++) {
            // Builds a reflected (least significant bit first) table entry. Over eight steps, an
            // entry with a set low bit is shifted right and xored with the constant, and one with
            // a clear low bit is only shifted.
            int entry = i;
            for (int j = 0; j < 8; j++) {
                int part;
                if (1 == (entry & 1)) {
                    // The unsigned shift keeps the sign bit from spreading into the entry, which
                    // would corrupt every later step of the entry.
                    part = entry >>> 1;
                    entry = -306674912 ^ part;
                } else {
                    part = entry >>> 1;
                    entry = part;
                }
            }
            CRC32_TABLE[i] = entry;
        }

        /**
         * Inicjalizuj tablica CRC64
         */
        for (int i = 0; i < 256; i++) {
            // Builds the 64-bit table the same way. Long literals and the unsigned shift keep all
            // 64 bits intact.
            long entry = i;
            for (int j = 0; j < 8; j++) {
                long part;
                if (1L == (entry & 1L)) {
                    part = entry >>> 1;
                    entry = 0xc96c5795d7870f42L ^ part;
                } else {
                    part = entry >>> 1;
                    entry = part;
                }
            }
            CRC64_TABLE[i] = entry;
        }
    }

    /**
     * Gets a fresh array of size bytes from ByteAllocator and starts the cursor at byte 0.
     */
    public Buffer(int size) {
        this.buffer = ByteAllocator.allocate(size, 1967605015);
        this.position = 0;
    }

    /**
     * Uses the caller's array itself, so writes through this buffer change that array. The cursor
     * starts at 0, ready to read from the front.
     */
    public Buffer(byte[] data) {
        this.buffer = data;
        this.position = 0;
    }

    /**
     * Peeks at the byte under the cursor without moving. A 0 there marks an absent string, so that
     * byte is consumed and null returned. Otherwise readString reads a 0-terminated string. An
     * empty string written by writeCString is a single 0 byte, so it reads back here as null, not
     * "".
     */
    public String readOptionalString() {
        if (0 == buffer[position * 1342780201]) {
            // The single-byte step used throughout. Since 1342780201 * -962389735 is 1 modulo
            // 2^32, subtracting 962389735 from the scaled cursor adds exactly one to the byte
            // offset.
            position -= 962389735;
            return null;
        }
        return readString(1400431138);
    }

    /**
     * Reads a little-endian base-128 value with readUnsignedVarint and undoes zigzag encoding.
     * Even codes map to non-negative numbers and odd codes to negative ones, so 4 gives 2 and 3
     * gives -2.
     */
    public static int readZigzagStatic(Buffer buf, byte guard) {
        if (buf == null) {
            buf.readNegUnsigned5(guard);
        }
        try {
            int value = buf.readUnsignedVarint(909287336);
            // value >>> 1 halves the code, and -(value & 1) is all ones for odd codes, which flips
            // every bit. So 3 gives 1 ^ -1 = -2.
            return value >>> 1 ^ -(value & 1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dz(" + ')');
        }
    }

    /**
     * Computes a CRC over the bytes from start up to the cursor and appends the result big-endian,
     * so the cursor ends four bytes further on. For example, with start 0 and offset 10, indexes
     * 0..9 are hashed and the checksum lands at 10..13, leaving the offset at 14. The guard must
     * be 32 whenever the range is not empty.
     */
    public int appendCrc32(int start, byte guard) {
        try {
            byte[] data = this.buffer;
            // The end is taken before writeInt runs, so the checksum never covers its own four
            // bytes.
            int end = 1342780201 * position;
            int crc = -1;
            for (int index = start; index < end; index++) {
                if (guard != 32) {
                    throw new IllegalStateException();
                }
                // A table step: xor the next byte into the low eight bits, look up the entry, and
                // fold in the old value shifted down by eight. The & 0xff removes the sign
                // extension a negative byte would bring in.
                crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
            }
            // Starting from -1 and inverting at the end are both part of the checksum. The verify
            // methods compare against ~crc in the same way.
            int checksum = ~crc;
            writeInt(checksum, (byte) -69);
            return checksum;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dr(" + ')');
        }
    }

    /**
     * Replaces the backing array. releaseBuffer first returns the old one, then ArrayAllocator
     * supplies size bytes and the cursor restarts at 0. The guard -14 passed on is below 1, so
     * releaseBuffer does not throw.
     */
    void allocateBuffer(int size, boolean flag, short guard) {
        try {
            releaseBuffer((byte) -14);
            buffer = ArrayAllocator.allocate(size, flag, (byte) 95);
            position = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.bp(" + ')');
        }
    }

    /**
     * Returns a non-null array to DataSource.release, then clears the field so the same array is
     * not released twice. If an array is present, a guard of 1 or more throws before the release.
     */
    void releaseBuffer(byte guard) {
        try {
            if (null != buffer) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                DataSource.release(buffer, (byte) -116);
            }
            buffer = null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ac(" + ')');
        }
    }

    /**
     * Scans forward to a 0 byte, consuming it, and decodes the bytes before it. For bytes
     * 'a','b',0 at offset 5, the loop stops at offset 8 and the length is 8 - 5 - 1 = 2. Without a
     * terminator the scan runs to the end of the array and throws.
     */
    public static String readCStringScrambledStatic(Buffer buf) {
        int start = 1342780201 * buf.position;
        // Moving first and then testing the byte at offset - 1 means the byte just passed is
        // examined, so the terminator is consumed along with the text.
        while (buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] != 0) {
        }
        int length = buf.position * 1342780201 - start - 1;
        if (length == 0) {
            return "";
        }
        return Utf8Decoder.decode(buf.buffer, start, length, 1703190429);
    }

    /**
     * Writes two bytes: the high byte, then the low byte plus 128. readUnsignedShortAdd reads this
     * layout back.
     */
    public static void writeShortAddStatic(Buffer buf, int value, int guard) {
        if (buf == null) {
            buf.writeVarintLoop4(value, value);
        }
        try {
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.en(" + ')');
        }
    }

    /**
     * Reads a zigzag value written by writeZigzag, using the same decoding as readZigzagStatic.
     */
    public int readZigzag() {
        int value = readUnsignedVarint(909287336);
        return value >>> 1 ^ -(value & 1);
    }

    /**
     * Casts both objects to ArrayAllocator, so any other type fails with ClassCastException. The
     * ordering comes from comparator.compareEntries.
     */
    public static int compareAllocators(AllocatorComparator comparator, Object first, Object second) {
        if (comparator == null) {
            comparator.equals(first);
        }
        return comparator.compareEntries((ArrayAllocator) first, (ArrayAllocator) second, (byte) -119);
    }

    /**
     * Advances two bytes first (1924779470 is twice the one-byte step), then reads back. The byte
     * at offset - 2 is the low half and offset - 1 the high half, so bytes 0x34 0x12 give 0x1234.
     */
    public int readUnsignedShortLE() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 1] & 0xff) << 8) + (buffer[1342780201 * position - 2] & 0xff);
    }

    /**
     * Writes a 16-bit value little-endian: low byte first, then high byte.
     */
    public static void writeShortLEStatic(Buffer buf, int value, byte guard) {
        if (buf == null) {
            buf.writeOffsetByte2(value, guard);
        }
        try {
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ev(" + ')');
        }
    }

    /**
     * Writes all 64 bits big-endian in eight bytes. The (byte) cast keeps only the low eight bits
     * of each shifted value. readLong reads it back.
     */
    public void writeLong(long value) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 56);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 48);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.bb(" + ')');
        }
    }

    /**
     * Copies length bytes from the cursor into target starting at offset, and advances the cursor
     * by length. The guard must be 0 whenever length is above 0.
     */
    public void readBytesInto(byte[] target, int offset, int length, byte guard) {
        try {
            for (int index = offset; index < length + offset; index++) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                target[index] = buffer[(position -= 962389735) * 1342780201 - 1];
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dk(" + ')');
        }
    }

    /**
     * Writes text followed by a 0 terminator. Text that contains a NUL char is refused, because a
     * reader would stop at it. ScriptEventImpl.encodeCp1252 writes at the current byte offset and
     * returns a byte count. Multiplying that count by -962389735 scales it, so the cursor advances
     * by exactly the bytes written. A guard is accepted but not checked.
     */
    public void writeCString(String text, int guard) {
        try {
            if (text.indexOf(0) >= 0) {
                throw new IllegalArgumentException("");
            }
            position += ScriptEventImpl.encodeCp1252(text, 0, text.length(), buffer, 1342780201 * position, (byte) 1) * -962389735;
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cq(" + ')');
        }
    }

    /**
     * Like readOptionalString, except that the null case throws unless the guard is below 12.
     */
    public String readOptionalStringChecked(byte guard) {
        try {
            if (0 == buffer[position * 1342780201]) {
                if (guard >= 12) {
                    throw new IllegalStateException();
                }
                position -= 962389735;
                return null;
            }
            return readString(1400431138);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cj(" + ')');
        }
    }

    /**
     * Writes a 0 marker, the encoded text and a 0 terminator. readZeroPrefixedString and
     * readCStringChecked expect this layout and reject a stream that lacks the leading 0.
     */
    public void writeZeroPrefixedString(String text, byte guard) {
        try {
            if (text.indexOf(0) >= 0) {
                throw new IllegalArgumentException("");
            }
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
            position += ScriptEventImpl.encodeCp1252(text, 0, text.length(), buffer, position * 1342780201, (byte) 1) * -962389735;
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ci(" + ')');
        }
    }

    /**
     * Writes a 32-bit value big-endian, most significant byte first, the same layout as writeInt.
     */
    public void writeIntBE(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    /**
     * Treats the four bytes just before the cursor as a big-endian checksum of everything before
     * them. The method steps back four bytes, hashes [0, offset - 4), and lets readInt reread the
     * four bytes, which returns the cursor to where it started. With offset 12, bytes 0..7 are
     * hashed and bytes 8..11 are compared with the result.
     */
    public boolean verifyCrc() {
        // 445408356 is the scaled form of four bytes: subtracting it moves the offset back by
        // four, and readInt adds it to move forward by four.
        position -= 445408356;
        byte[] data = this.buffer;
        int end = 1342780201 * position;
        int crc = -1;
        for (int index = 0; index < end; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        if (readInt(-1554222428) == ~crc) {
            return true;
        }
        return false;
    }

    /**
     * Fills in a one-byte length prefix after the fact. Once length payload bytes follow a
     * placeholder byte, it stores length at offset - length - 1 without moving the cursor. With
     * offset 10 and length 5, index 4 receives 5. Lengths outside 0..255 throw
     * IllegalArgumentException, and any guard other than -274341085 throws IllegalStateException.
     */
    public void writeLengthByte(int length, int guard) {
        try {
            if (length >= 0) {
                if (guard != -274341085) {
                    throw new IllegalStateException();
                }
                if (length <= 255) {
                    buffer[position * 1342780201 - length - 1] = (byte) length;
                    return;
                }
                if (guard != -274341085) {
                    throw new IllegalStateException();
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ct(" + ')');
        }
    }

    /**
     * Writes bits 8-15, then 0-7, then 24-31, then 16-23. readIntAlt, readIntIME and readIntStatic
     * read this order back.
     */
    public static void writeIntScrambledStatic(Buffer buf, int value) {
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
    }

    /**
     * Writes values 0..127 as one byte, and 128..32767 as 32768 + value in two big-endian bytes,
     * so the top bit of the first byte marks the long form. For 300 it writes 0x812C, and
     * readVarLength sees 0x81 >= 128 and returns 0x812C - 32768 = 300. Other values throw. The
     * guard must be above 763224868: at or below it, values 0..127 return without writing and
     * larger ones throw.
     */
    public void writeSmart(int value, int guard) {
        try {
            if (value >= 0 && value < 128) {
                if (guard <= 763224868) {
                    return;
                }
                writeByteStatic2(this, value, 631348397);
                return;
            }
            if (value >= 0) {
                if (guard <= 763224868) {
                    throw new IllegalStateException();
                }
                if (value < 32768) {
                    if (guard <= 763224868) {
                        throw new IllegalStateException();
                    }
                    writeShortBE(32768 + value, -1857563467);
                    return;
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cf(" + ')');
        }
    }

    /**
     * Writes value in 7-bit groups, most significant first, with 0x80 set on every byte except the
     * last, and leaves out leading zero groups. For 300 it writes 0x82 then 0x2C, which readVarint
     * turns back into 300. Negative values, or values with any of the top four bits set, take five
     * bytes. The guard must be above 1 for values of 128 or more.
     */
    public void writeVarint(int value, byte guard) {
        try {
            if ((value & ~0x7f) != 0) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                if ((value & ~0x3fff) != 0) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }
                    if ((value & ~0x1fffff) != 0) {
                        if ((value & 0xf0000000) != 0) {
                            // writeByteStatic2 keeps only the low eight bits, so each shifted
                            // group keeps its own seven bits plus the continuation flag.
                            writeByteStatic2(this, value >>> 28 | 0x80, 1283555487);
                        }
                        writeByteStatic2(this, value >>> 21 | 0x80, 1952062227);
                    }
                    writeByteStatic2(this, value >>> 14 | 0x80, 1156957730);
                }
                writeByteStatic2(this, value >>> 7 | 0x80, 712673022);
            }
            writeByteStatic2(this, value & 0x7f, 1805074107);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cy(" + ')');
        }
    }

    /**
     * Writes the low 16 bits big-endian. writeSmart relies on this for its two-byte form, and
     * modPow2 for its length prefix.
     */
    public void writeShortBE(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.be(" + ')');
        }
    }

    /**
     * Writes the high byte, then the low byte, then the middle byte of a 24-bit value.
     * readMediumShuffled reads this order back.
     */
    public static void writeMediumScrambledStatic(Buffer buf, int value) {
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
    }

    /**
     * Zigzag maps signed to unsigned so that small magnitudes stay short: 0 becomes 0, -1 becomes
     * 1, 1 becomes 2, -2 becomes 3. value >> 31 is all ones for negatives. The code is written
     * little-endian by writeVarintLoop, which readZigzag reverses through readUnsignedVarint.
     */
    public void writeZigzag(int value, int guard) {
        try {
            writeVarintLoop(value << 1 ^ value >> 31, 1086729542);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cm(" + ')');
        }
    }

    /**
     * Reads one byte as 0..255. The mask turns a stored -1 into 255.
     */
    public int readUnsignedByte(int guard) {
        try {
            return buffer[(position -= 962389735) * 1342780201 - 1] & 0xff;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ca(" + ')');
        }
    }

    /**
     * Reads two bytes big-endian as 0..65535: offset - 2 is the high half and offset - 1 the low
     * half. The smart and big-smart readers use it for their long forms.
     */
    public int readUnsignedShortBE(int guard) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[1342780201 * position - 1] & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cp(" + ')');
        }
    }

    /**
     * Reads two bytes big-endian and gives them a sign: results above 32767 have 65536 subtracted,
     * so 0xFF 0xFE gives -2. A negative result throws unless the guard is below -1.
     */
    public int readShort(byte guard) {
        try {
            position -= 1924779470;
            int value = (buffer[position * 1342780201 - 1] & 0xff) + ((buffer[1342780201 * position - 2] & 0xff) << 8);
            if (value > 32767) {
                if (guard >= -1) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cz(" + ')');
        }
    }

    /**
     * Advances three bytes (1407798091 is the scaled form of three) and reads an unsigned 24-bit
     * value big-endian.
     */
    public int readMedium(byte guard) {
        try {
            position += 1407798091;
            return (buffer[1342780201 * position - 1] & 0xff)
                    + (((buffer[position * 1342780201 - 3] & 0xff) << 16) + ((buffer[position * 1342780201 - 2] & 0xff) << 8));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cv(" + ')');
        }
    }

    /**
     * Reads four bytes big-endian. Bytes 0x12 0x34 0x56 0x78 give 0x12345678. Each term fills its
     * own eight bits, so the additions never carry into each other and act like a bitwise or.
     */
    public int readInt(int guard) {
        try {
            position += 445408356;
            return (buffer[1342780201 * position - 1] & 0xff) + (((buffer[1342780201 * position - 3] & 0xff) << 16)
                    + ((buffer[position * 1342780201 - 4] & 0xff) << 24) + ((buffer[position * 1342780201 - 2] & 0xff) << 8));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.co(" + ')');
        }
    }

    /**
     * Reads two big-endian ints, the high word first. Masking with 0xffffffffL stops the low
     * word's sign from spreading: without it, a low word of -1 would subtract one from the high
     * word.
     */
    public long readLong(int guard) {
        try {
            long high = readInt(-82949194) & 0xffffffffL;
            return (readInt(-1267525149) & 0xffffffffL) + (high << 32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ce(" + ')');
        }
    }

    /**
     * Reinterprets the bits of a big-endian int as a float, so a value written as
     * Float.floatToIntBits round-trips exactly.
     */
    public float readFloat(int guard) {
        try {
            return Float.intBitsToFloat(readInt(1559094441));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cd(" + ')');
        }
    }

    /**
     * Reads one byte and tests only its low bit, so 3 also reads as true. A true result throws
     * unless the guard is above -2103705273.
     */
    public boolean readBoolean(int guard) {
        try {
            boolean value;
            if ((readUnsignedByte(571390094) & 1) == 1) {
                if (guard <= -2103705273) {
                    throw new IllegalStateException();
                }
                value = true;
            } else {
                value = false;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cr(" + ')');
        }
    }

    /**
     * Appends length bytes from source starting at offset. Any guard value other than 1476693051
     * lets the copy run. The copy, writeBuffer and modPow methods use it.
     */
    public void writeBytes(byte[] source, int offset, int length, int guard) {
        try {
            for (int index = offset; index < offset + length; index++) {
                if (guard == 1476693051) {
                    throw new IllegalStateException();
                }
                buffer[(position -= 962389735) * 1342780201 - 1] = source[index];
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ck(" + ')');
        }
    }

    /**
     * Scans forward to a 0 byte and decodes the bytes before it with Utf8Decoder.decode, consuming
     * the terminator. An empty string returns "" only when the guard is 1400431138, and every
     * caller in this class passes that value.
     */
    public String readString(int guard) {
        try {
            int start = 1342780201 * position;
            while (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
            }
            int length = position * 1342780201 - start - 1;
            if (length == 0) {
                if (guard != 1400431138) {
                    throw new IllegalStateException();
                }
                return "";
            }
            return Utf8Decoder.decode(buffer, start, length, 1703190429);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cx(" + ')');
        }
    }

    /**
     * Requires a leading 0 byte, then reads a 0-terminated string after it. This pairs with
     * writeZeroPrefixedString. A non-zero first byte throws, and the guard 1684600858 makes every
     * branch throw.
     */
    public String readZeroPrefixedString(int guard) {
        try {
            if (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
                if (guard == 1684600858) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }
            int start = 1342780201 * position;
            while (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
                if (guard == 1684600858) {
                    throw new IllegalStateException();
                }
            }
            int length = position * 1342780201 - start - 1;
            if (0 == length) {
                if (guard == 1684600858) {
                    throw new IllegalStateException();
                }
                return "";
            }
            return Utf8Decoder.decode(buffer, start, length, 1703190429);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.df(" + ')');
        }
    }

    /**
     * Writes bits 8-15, then 0-7, then 24-31, then 16-23, the same order as
     * writeIntScrambledStatic.
     */
    public void writeIntME(int value, short guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.eb(" + ')');
        }
    }

    /**
     * Peeks at the byte under the cursor as a signed value. A negative first byte means a
     * four-byte form whose top bit is cleared, so 0x80 0x00 0x01 0x00 gives 256. Otherwise a
     * two-byte unsigned value is read, so 0x01 0x2C gives 300.
     */
    public static int readBigSmartStatic(Buffer buf) {
        if (buf.buffer[1342780201 * buf.position] < 0) {
            return buf.readInt(478209812) & 0x7fffffff;
        }
        return buf.readUnsignedShortBE(-986513430);
    }

    /**
     * Reads three bytes as middle, high, low, and turns results above 8388607 into negatives by
     * subtracting 2^24. For example, 0xFFFFFE becomes -2.
     */
    public int readSignedMediumScrambled() {
        position += 1407798091;
        int value = (buffer[1342780201 * position - 1] & 0xff)
                + (((buffer[1342780201 * position - 3] & 0xff) << 8) + ((buffer[1342780201 * position - 2] & 0xff) << 16));
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Reads a value written by writeSmart. It peeks at the byte under the cursor: below 128 it is
     * a one-byte value; otherwise two big-endian bytes minus 32768 give 0..32767. The one-byte
     * path throws unless the guard is above 1413688063.
     */
    public int readVarLength(int guard) {
        try {
            if ((buffer[1342780201 * position] & 0xff) < 128) {
                if (guard <= 1413688063) {
                    throw new IllegalStateException();
                }
                return readUnsignedByte(1585578302);
            }
            return readUnsignedShortBE(-986513430) - 32768;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.do(" + ')');
        }
    }

    /**
     * Passes -77, which meets readShort's guard rule, so negative values come back instead of
     * throwing.
     */
    public int readShortDefault() {
        return readShort((byte) -77);
    }

    /**
     * Same steps as allocateBuffer: release the old array, allocate size bytes, rewind to 0.
     */
    void resetBuffer(int size, boolean flag) {
        releaseBuffer((byte) -28);
        buffer = ArrayAllocator.allocate(size, flag, (byte) 107);
        position = 0;
    }

    /**
     * Same decoding as readBigSmartStatic. The four-byte branch throws unless the guard is
     * 269484048.
     */
    public int readBigSmart(int guard) {
        try {
            if (buffer[1342780201 * position] < 0) {
                if (guard != 269484048) {
                    throw new IllegalStateException();
                }
                return readInt(378856574) & 0x7fffffff;
            }
            return readUnsignedShortBE(-986513430);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dj(" + ')');
        }
    }

    /**
     * Reads 7-bit groups, most significant first, while the byte read is negative (its top bit is
     * set). Each group is or-ed in and then shifted up seven places. For 0x82 0x2C: 2 << 7 = 256,
     * then 256 | 44 = 300. The last byte is non-negative, so or-ing it in directly is exact. A
     * multi-byte value throws unless the guard is 1.
     */
    public int readVarint(byte guard) {
        try {
            byte part = buffer[(position -= 962389735) * 1342780201 - 1];
            int value = 0;
            for (; part < 0; part = buffer[(position -= 962389735) * 1342780201 - 1]) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                value = (value | part & 0x7f) << 7;
            }
            return value | part;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dl(" + ')');
        }
    }

    /**
     * Reads little-endian base-128: each byte adds its low seven bits at the next shift, and a
     * byte above 127 means more follow. For 0xAC 0x02: 0x2C = 44, then 2 << 7 = 256, giving 300.
     * Any guard other than 909287336 throws after the bytes have been consumed.
     */
    public int readUnsignedVarint(int guard) {
        try {
            int value = 0;
            int shift = 0;
            int part;
            do {
                part = readUnsignedByte(1955988649);
                value |= (part & 0x7f) << shift;
                shift += 7;
            } while (part > 127);
            if (guard != 909287336) {
                throw new IllegalStateException();
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dw(" + ')');
        }
    }

    /**
     * Encrypts every whole 8-byte block from byte 0 up to the cursor in place, using 32 rounds
     * over two big-endian 32-bit halves and a key of at least four ints. With offset 20, two
     * blocks change, bytes 16..19 stay as they are, and the cursor ends at 16. The guard must be
     * -934492843 whenever there is a block.
     */
    public void encryptTea(int[] key, int guard) {
        try {
            // Integer division drops a partial trailing block, which stays unencrypted.
            int blocks = position * 1342780201 / 8;
            position = 0;
            for (int block = 0; block < blocks; block++) {
                if (guard != -934492843) {
                    throw new IllegalStateException();
                }
                int v0 = readInt(724717635);
                int v1 = readInt(-911973600);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    // Each half is updated from the other: shift left 4 xor shift right 5, plus
                    // the other half, xor with sum plus a key word. The first half picks the key
                    // word from the low two bits of sum, the second from bits 11-12.
                    v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
                    sum += delta;
                    v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
                }
                // 890816712 is the scaled form of eight bytes. Stepping back over the two ints
                // just read lets writeInt overwrite the same block.
                position -= 890816712;
                writeInt(v0, (byte) 85);
                writeInt(v1, (byte) -117);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ds(" + ')');
        }
    }

    /**
     * Reverses encryptTea. sum starts at -957401312, which is 32 times the delta modulo 2^32, and
     * each round undoes the halves in the opposite order while subtracting the delta. A guard of 2
     * or more throws inside the rounds.
     */
    public void decryptTea(int[] key, byte guard) {
        try {
            int blocks = position * 1342780201 / 8;
            position = 0;
            for (int block = 0; block < blocks; block++) {
                int v0 = readInt(1033154773);
                int v1 = readInt(-280364048);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    if (guard >= 2) {
                        throw new IllegalStateException();
                    }
                    v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
                    sum -= delta;
                    v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
                }
                position -= 890816712;
                writeInt(v0, (byte) -3);
                writeInt(v1, (byte) -58);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dd(" + ')');
        }
    }

    /**
     * Reads two bytes big-endian as 0..65535, the same as readUnsignedShortBE.
     */
    public int readUnsignedShortScrambled() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[1342780201 * position - 1] & 0xff);
    }

    /**
     * Decrypts the whole 8-byte blocks between byte offsets start and end in place, then restores
     * the cursor to where it was. With start 4 and end 24, bytes 4..19 are processed and 20..23
     * are left alone. A guard of 961103512 throws.
     */
    public void decryptTeaRange(int[] key, int start, int end, int guard) {
        try {
            int savedOffset = position * 1342780201;
            position = start * -962389735;
            int blocks = (end - start) / 8;
            for (int block = 0; block < blocks; block++) {
                if (guard == 961103512) {
                    throw new IllegalStateException();
                }
                int v0 = readInt(-1269375496);
                int v1 = readInt(-899711396);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    if (guard == 961103512) {
                        throw new IllegalStateException();
                    }
                    v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
                    sum -= delta;
                    v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
                }
                position -= 890816712;
                writeInt(v0, (byte) 60);
                writeInt(v1, (byte) -77);
            }
            position = -962389735 * savedOffset;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dc(" + ')');
        }
    }

    /**
     * Same check as verifyCrc, except that hashing a non-empty range or returning true throws
     * unless the guard is -453512179.
     */
    public boolean verifyCrcChecked(int guard) {
        try {
            position -= 445408356;
            byte[] data = this.buffer;
            int end = 1342780201 * position;
            int crc = -1;
            for (int index = 0; index < end; index++) {
                if (guard != -453512179) {
                    throw new IllegalStateException();
                }
                crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
            }
            if (readInt(-1054509052) == ~crc) {
                if (guard != -453512179) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.db(" + ')');
        }
    }

    /**
     * Reads four bytes stored as bits 8-15, 0-7, 24-31, 16-23, the order writeIntME writes.
     */
    public int readIntAlt() {
        position += 445408356;
        return (buffer[1342780201 * position - 3] & 0xff) + (((buffer[position * 1342780201 - 2] & 0xff) << 24)
                + ((buffer[1342780201 * position - 1] & 0xff) << 16) + ((buffer[1342780201 * position - 4] & 0xff) << 8));
    }

    /**
     * Undoes a +128 byte: (b - 128) & 0xff, so a stored 0x85 gives 5.
     */
    public static int readUnsignedByteSubStatic(Buffer buf, byte guard) {
        if (buf == null) {
            return buf.readShortF(guard);
        }
        try {
            return buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] - 128 & 0xff;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.du(" + ')');
        }
    }

    /**
     * Copies length bytes from the cursor into target starting at offset, like readBytesInto but
     * without a guard.
     */
    public void readBytes(byte[] target, int offset, int length) {
        for (int index = offset; index < length + offset; index++) {
            target[index] = buffer[(position -= 962389735) * 1342780201 - 1];
        }
    }

    /**
     * Reads four bytes stored as bits 16-23, 24-31, 0-7, 8-15, the order writeIntIME writes.
     */
    public int readIntME(byte guard) {
        try {
            position += 445408356;
            return (buffer[1342780201 * position - 2] & 0xff) + (((buffer[position * 1342780201 - 1] & 0xff) << 8)
                    + (((buffer[position * 1342780201 - 3] & 0xff) << 24) + ((buffer[position * 1342780201 - 4] & 0xff) << 16)));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.eh(" + ')');
        }
    }

    /**
     * Reads the high byte, then the low byte minus 128, as 0..65535. This reverses
     * writeShortWithOffset.
     */
    public int readUnsignedShortAdd(byte guard) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.er(" + ')');
        }
    }

    /**
     * Reads a signed 16-bit value big-endian: 0x80 0x00 gives 32768 - 65536 = -32768.
     */
    public static int readSignedShortStatic(Buffer buf) {
        if (buf == null) {
            buf.readMediumSigned();
        }
        buf.position -= 1924779470;
        int value = (buf.buffer[buf.position * 1342780201 - 1] & 0xff) + ((buf.buffer[1342780201 * buf.position - 2] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Reads a 24-bit value stored as high, low, middle. For 0x01 0x03 0x02 it returns 0x010203.
     */
    public int readMediumShuffled() {
        position += 1407798091;
        return ((buffer[position * 1342780201 - 3] & 0xff) << 16) + ((buffer[position * 1342780201 - 1] & 0xff) << 8)
                + (buffer[position * 1342780201 - 2] & 0xff);
    }

    /**
     * Reads a length that can exceed 32767. Each part read through readVarLength that equals
     * exactly 32767 adds 32767 and asks for another part. For example, 0xFF 0xFF then 0x05 gives
     * 32767 + 5 = 32772.
     */
    public static int readExtendedSmartStatic(Buffer buf, int guard) {
        if (buf == null) {
            return buf.readLengthD(guard);
        }
        try {
            int total = 0;
            int part;
            for (part = buf.readVarLength(2012592964); 32767 == part; part = buf.readVarLength(1604386326)) {
                total += 32767;
            }
            return total + part;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dq(" + ')');
        }
    }

    /**
     * Writes high, low, middle, the layout readMediumShuffled reads back.
     */
    public static void writeMediumShuffledStatic(Buffer buf, int value, int guard) {
        if (buf == null) {
            buf.writeNegByte5(value, value);
        }
        try {
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ec(" + ')');
        }
    }

    /**
     * Passes a fixed guard, which writeInt does not check.
     */
    public void writeIntDefault(int value) {
        writeInt(value, (byte) 6);
    }

    /**
     * Reads the low byte minus 128, then the high byte, and turns results above 32767 negative.
     * This reverses writeShortAddLE.
     */
    public int readSignedShortScrambled() {
        position -= 1924779470;
        int value = (buffer[1342780201 * position - 2] - 128 & 0xff) + ((buffer[1342780201 * position - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Reads one byte and subtracts 128, wrapping within a byte. This reverses writeByteOffset.
     */
    public byte readByteSub(int guard) {
        try {
            return (byte) (buffer[(position -= 962389735) * 1342780201 - 1] - 128);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dm(" + ')');
        }
    }

    /**
     * Negates a byte back: (0 - b) & 0xff, so a stored 0xFB gives 5. This reverses
     * writeNegatedByte.
     */
    public static int readByteNegScrambledStatic(Buffer buf) {
        return 0 - buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] & 0xff;
    }

    /**
     * Computes 128 - b in byte range, reversing writeOffset, which stores 128 - value.
     */
    public byte readByteNeg(byte guard) {
        try {
            return (byte) (128 - buffer[(position -= 962389735) * 1342780201 - 1]);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ee(" + ')');
        }
    }

    /**
     * Writes the low byte plus 128, then the high byte.
     */
    public void writeShortAddLE(int value, byte guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 + value);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ea(" + ')');
        }
    }

    public void writeByte(int value) {
        writeByteStatic2(this, value, 857085952);
    }

    /**
     * Fills in a four-byte big-endian length prefix at offset - length - 4 through offset - 1,
     * without moving the cursor. Negative lengths throw.
     */
    public static void writeIntBackwardStatic(Buffer buf, int length, int guard) {
        if (buf == null) {
            buf.writeIntBackward(length, length);
        }
        try {
            if (length < 0) {
                throw new IllegalArgumentException();
            }
            buf.buffer[1342780201 * buf.position - length - 4] = (byte) (length >> 24);
            buf.buffer[buf.position * 1342780201 - length - 3] = (byte) (length >> 16);
            buf.buffer[buf.position * 1342780201 - length - 2] = (byte) (length >> 8);
            buf.buffer[1342780201 * buf.position - length - 1] = (byte) length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cb(" + ')');
        }
    }

    /**
     * Writes 32 bits little-endian, least significant byte first. readIntLE reads it back.
     */
    public void writeIntLEScrambled(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
    }

    /**
     * Reads four bytes big-endian, the same as readInt.
     */
    public int readIntScrambled() {
        position += 445408356;
        return (buffer[1342780201 * position - 1] & 0xff) + (((buffer[1342780201 * position - 3] & 0xff) << 16)
                + ((buffer[position * 1342780201 - 4] & 0xff) << 24) + ((buffer[position * 1342780201 - 2] & 0xff) << 8));
    }

    /**
     * Reads a 24-bit value stored as high, low, middle, like readMediumShuffled.
     */
    public static int readMediumStatic(Buffer buf, byte guard) {
        if (buf == null) {
            buf.readShortNeg3(guard);
        }
        try {
            buf.position += 1407798091;
            return ((buf.buffer[buf.position * 1342780201 - 3] & 0xff) << 16) + ((buf.buffer[buf.position * 1342780201 - 1] & 0xff) << 8)
                    + (buf.buffer[buf.position * 1342780201 - 2] & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.eq(" + ')');
        }
    }

    /**
     * Reads the low byte minus 128 first, then the high byte, as 0..65535. This reverses
     * writeShortAddLE.
     */
    public int readUnsignedShortAddLE(int guard) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 1] & 0xff) << 8) + (buffer[position * 1342780201 - 2] - 128 & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.em(" + ')');
        }
    }

    /**
     * Appends the other buffer's bytes from 0 up to its cursor. The other buffer's cursor does not
     * change.
     */
    public void copyBufferScrambled(Buffer other) {
        writeBytes(other.buffer, 0, other.position * 1342780201, -1218509372);
    }

    /**
     * Signed form of readUnsignedShortAddLE. A negative result throws unless the guard is above
     * 693996156.
     */
    public int readSignedShortAddLE(int guard) {
        try {
            position -= 1924779470;
            int value = (buffer[1342780201 * position - 2] - 128 & 0xff) + ((buffer[1342780201 * position - 1] & 0xff) << 8);
            if (value > 32767) {
                if (guard <= 693996156) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.et(" + ')');
        }
    }

    /**
     * Encrypts the whole 8-byte blocks between start and end in place, with the same rounds as
     * encryptTea, then restores the cursor. The guard must be above 1020230932 whenever there is a
     * block.
     */
    public void encryptTeaRange(int[] key, int start, int end, int guard) {
        try {
            int savedOffset = 1342780201 * position;
            position = start * -962389735;
            int blocks = (end - start) / 8;
            for (int block = 0; block < blocks; block++) {
                if (guard <= 1020230932) {
                    throw new IllegalStateException();
                }
                int v0 = readInt(-683198965);
                int v1 = readInt(-895790133);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
                    sum += delta;
                    v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
                }
                position -= 890816712;
                writeInt(v0, (byte) 80);
                writeInt(v1, (byte) -57);
            }
            position = savedOffset * -962389735;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dx(" + ')');
        }
    }

    /**
     * Reads a summed-chunk length, like readExtendedSmartStatic.
     */
    public int readExtendedSmart() {
        int total = 0;
        int part;
        for (part = readVarLength(1597164789); 32767 == part; part = readVarLength(1692099692)) {
            total += 32767;
        }
        return total + part;
    }

    /**
     * Delegates with the one guard value that lets readSignedSmartStatic take its one-byte path.
     */
    public int readSignedSmart() {
        return readSignedSmartStatic(this, 732261395);
    }

    /**
     * Reads three bytes little-endian and makes results above 8388607 negative. A negative result
     * throws unless the guard is below 1.
     */
    public int readSignedMediumLE(byte guard) {
        try {
            position += 1407798091;
            int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + ((buffer[1342780201 * position - 1] & 0xff) << 16)
                    + (buffer[1342780201 * position - 3] & 0xff);
            if (value > 8388607) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ey(" + ')');
        }
    }

    /**
     * Reads three bytes stored as high, low, middle, with sign. A negative result throws unless
     * the guard is above 1690671695.
     */
    public int readSignedMediumME(int guard) {
        try {
            position += 1407798091;
            int value = (buffer[1342780201 * position - 2] & 0xff)
                    + (((buffer[position * 1342780201 - 1] & 0xff) << 8) + ((buffer[position * 1342780201 - 3] & 0xff) << 16));
            if (value > 8388607) {
                if (guard <= 1690671695) {
                    throw new IllegalStateException();
                }
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ew(" + ')');
        }
    }

    /**
     * Reads three bytes stored as middle, high, low, with sign. A negative result throws when the
     * guard is 8 or more.
     */
    public int readSignedMediumShuffled(byte guard) {
        try {
            position += 1407798091;
            int value = (buffer[1342780201 * position - 1] & 0xff)
                    + (((buffer[1342780201 * position - 3] & 0xff) << 8) + ((buffer[1342780201 * position - 2] & 0xff) << 16));
            if (value > 8388607) {
                if (guard >= 8) {
                    throw new IllegalStateException();
                }
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ex(" + ')');
        }
    }

    /**
     * Writes the zigzag code of value little-endian through writeVarintLoop, like writeZigzag.
     */
    public void writeZigzagAlt(int value) {
        writeVarintLoop(value << 1 ^ value >> 31, -1854707524);
    }

    /**
     * Writes bits 16-23, then 24-31, then 0-7, then 8-15, the order readIntME reads.
     */
    public void writeIntIME(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.eo(" + ')');
        }
    }

    /**
     * Reads four bytes little-endian. Bytes 0x78 0x56 0x34 0x12 give 0x12345678.
     */
    public int readIntLE(int guard) {
        try {
            position += 445408356;
            return ((buffer[1342780201 * position - 2] & 0xff) << 16) + ((buffer[position * 1342780201 - 1] & 0xff) << 24)
                    + ((buffer[position * 1342780201 - 3] & 0xff) << 8) + (buffer[1342780201 * position - 4] & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ei(" + ')');
        }
    }

    /**
     * Reads the same byte order as readIntAlt: bits 8-15, 0-7, 24-31, 16-23.
     */
    public int readIntIME(short guard) {
        try {
            position += 445408356;
            return (buffer[1342780201 * position - 3] & 0xff) + (((buffer[position * 1342780201 - 2] & 0xff) << 24)
                    + ((buffer[1342780201 * position - 1] & 0xff) << 16) + ((buffer[1342780201 * position - 4] & 0xff) << 8));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ez(" + ')');
        }
    }

    public int readUnsignedByteDefault() {
        return readUnsignedByte(619592519);
    }

    /**
     * Writes 1 for true and 0 for false. readBoolean tests only the low bit.
     */
    public void writeBoolean(boolean value) {
        writeByteStatic2(this, value ? 1 : 0, 2016717194);
    }

    /**
     * Reads two bytes little-endian, the same as readUnsignedShortLE.
     */
    public int readUnsignedShortLEAlt(byte guard) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 1] & 0xff) << 8) + (buffer[1342780201 * position - 2] & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ek(" + ')');
        }
    }

    /**
     * Same steps as allocateBuffer: release, allocate, rewind.
     */
    void resetBufferAlt(int size, boolean flag) {
        releaseBuffer((byte) -25);
        buffer = ArrayAllocator.allocate(size, flag, (byte) 66);
        position = 0;
    }

    /**
     * Reads a 24-bit value stored as high, low, middle.
     */
    public static int readMediumScrambledStatic(Buffer buf) {
        if (buf == null) {
            buf.readNegUnsigned4();
        }
        buf.position += 1407798091;
        return ((buf.buffer[buf.position * 1342780201 - 3] & 0xff) << 16) + ((buf.buffer[buf.position * 1342780201 - 1] & 0xff) << 8)
                + (buf.buffer[buf.position * 1342780201 - 2] & 0xff);
    }

    /**
     * Same as readByteSub: one byte minus 128.
     */
    public byte readByteSubScrambled() {
        return (byte) (buffer[(position -= 962389735) * 1342780201 - 1] - 128);
    }

    /**
     * Static form of decryptTea over all whole blocks before the cursor. The cursor ends after the
     * last whole block.
     */
    public static void decryptTeaStatic(Buffer buf, int[] key) {
        int blocks = buf.position * 1342780201 / 8;
        buf.position = 0;
        for (int block = 0; block < blocks; block++) {
            int v0 = buf.readInt(1347242383);
            int v1 = buf.readInt(2111232896);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
                sum -= delta;
                v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
            }
            buf.position -= 890816712;
            buf.writeInt(v0, (byte) -19);
            buf.writeInt(v1, (byte) -10);
        }
    }

    /**
     * Computes the CRC of the first length bytes of data and returns the complemented result, the
     * same value appendCrc32 stores. A length of 0 gives ~(-1) = 0, and a length above data.length
     * throws.
     */
    public static int crc32(byte[] data, int length) {
        int crc = -1;
        for (int index = 0; index < length; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        return ~crc;
    }

    /**
     * Same computation as crc32.
     */
    public static int crc32Alt(byte[] data, int length) {
        int crc = -1;
        for (int index = 0; index < length; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        return ~crc;
    }

    /**
     * Returns the char count plus one for the terminator.
     */
    public static int nulTerminatedLengthSingle(String text) {
        return text.length() + 1;
    }

    public static int nulTerminatedLengthLatin(String text) {
        return text.length() + 1;
    }

    /**
     * Optionally flushes the file to the device, then closes the stream and clears the field so a
     * second call does nothing. A SyncFailedException is swallowed so the close still runs. A sink
     * whose stream is already null is left as it is.
     */
    public static void closeStream(FileSink sink, boolean sync) throws IOException {
        if (sink == null) {
            sink.sync(sync);
        } else if (sink.stream != null) {
            if (sync) {
                try {
                    sink.stream.getFD().sync();
                } catch (SyncFailedException e) {
                    // a failed sync is ignored; the stream is closed anyway
                }
            }

            sink.stream.close();
            sink.stream = null;
        }

    }

    /**
     * Reads a big-endian int with a fixed guard.
     */
    public int readIntDefault() {
        return readInt(-321592527);
    }

    public static int nulTerminatedLengthAlt(String text) {
        return text.length() + 1;
    }

    public static int nulTerminatedLength(String text) {
        return text.length() + 1;
    }

    /**
     * Returns the char count plus two.
     */
    public static int nulTerminatedLengthWide(String text) {
        return text.length() + 2;
    }

    /**
     * Writes the low 24 bits big-endian.
     */
    public void writeThreeBytesBE(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    /**
     * Writes the low 24 bits big-endian, the same as writeThreeBytesBE.
     */
    public void writeThreeBytesMixed(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    public void writeThreeBytesPlain(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    /**
     * Writes 32 bits big-endian, the same as writeInt.
     */
    public void writeIntBE2(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    /**
     * Writes the low eight bits of value.
     */
    public void writeByteSized(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    /**
     * Reads a big smart, except that a two-byte value of exactly 32767 stands for -1. So 0x7F 0xFF
     * gives -1, while a four-byte form is masked to non-negative like readBigSmartStatic.
     */
    public int readOptionalValue() {
        if (buffer[1342780201 * position] < 0) {
            return readInt(-958853223) & Integer.MAX_VALUE;
        }
        int value = readUnsignedShortBE(-986513430);
        if (value == Short.MAX_VALUE) {
            return -1;
        }
        return value;
    }

    /**
     * Writes the low 48 bits big-endian in six bytes. Higher bits are dropped.
     */
    public void writeLong48(long value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
    }

    /**
     * Reads a smart shifted down by one. A one-byte value 0..127 gives -1..126, and a two-byte
     * value gives 0x8000 - 32769 = -1 up to 32766, so -1 has both a one-byte and a two-byte form.
     * The one-byte path throws unless the guard is below -1184598571.
     */
    public static int readSmartMinusOneStatic(Buffer buf, int guard) {
        if (buf == null) {
            buf.readLengthB(guard);
        }
        try {
            if ((buf.buffer[1342780201 * buf.position] & 0xff) < 128) {
                if (guard >= -1184598571) {
                    throw new IllegalStateException();
                }
                return buf.readUnsignedByte(2047842833) - 1;
            }
            return buf.readUnsignedShortBE(-986513430) - 32769;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dp(" + ')');
        }
    }

    /**
     * Writes the low 48 bits big-endian, like writeLong48.
     */
    public void writeLong48Alt(long value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
    }

    /**
     * Writes the low 48 bits big-endian, like writeLong48.
     */
    public void writeLong6Mixed(long value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
    }

    /**
     * Writes 32 bits big-endian.
     */
    public void writeIntMixed(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    /**
     * Writes all 64 bits big-endian, like writeLong.
     */
    public void writeLongBE2(long value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 56);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 48);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
    }

    /**
     * Writes 1 for true and 0 for false through writeByteStatic2.
     */
    public static void writeBooleanStatic(Buffer buf, boolean value) {
        if (buf == null) {
            buf.readIntAlt();
        }

        writeByteStatic2(buf, value ? 1 : 0, 1555166599);
    }

    /**
     * Writes the high byte, then the low byte plus 128.
     */
    public void writeShortWithOffset(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
    }

    /**
     * Same steps as writeCString without the guard: refuse embedded NUL chars, encode, then append
     * a 0.
     */
    public void writeString(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        position += ScriptEventImpl.encodeCp1252(text, 0, text.length(), buffer, 1342780201 * position, (byte) 1) * -962389735;
        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
    }

    /**
     * Same steps as writeString.
     */
    public void writeStringAlt(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        position += ScriptEventImpl.encodeCp1252(text, 0, text.length(), buffer, 1342780201 * position, (byte) 1) * -962389735;
        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
    }

    /**
     * Despite its name, writes in order a 0 marker, the encoded text and a 0 terminator, the
     * layout readCStringChecked reads.
     */
    public void writeStringReverse(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        position += ScriptEventImpl.encodeCp1252(text, 0, text.length(), buffer, position * 1342780201, (byte) 1) * -962389735;
        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
    }

    /**
     * Counts the encoded size first: one byte for chars up to 0x7f, two up to 0x7ff, three
     * otherwise, each surrogate half included. "aé€" counts 1 + 2 + 3 = 6. It then writes a 0
     * marker, that count as a big-endian varint, and the bytes from CharSequenceEncoder.encode.
     * readUtf8String trusts the count, so it must match the bytes the encoder writes.
     */
    public void writeUtf8(CharSequence text) {
        int length = text.length();
        int encodedLength = 0;
        for (int index = 0; index < length; index++) {
            char ch = text.charAt(index);
            if (ch <= '\u007f') {
                encodedLength++;
            } else if (ch <= '\u07ff') {
                encodedLength += 2;
            } else {
                encodedLength += 3;
            }
        }
        int byteCount = encodedLength;
        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        writeVarint(byteCount, (byte) 8);
        // The encoder returns how many bytes it wrote, and scaling that count by -962389735 moves
        // the cursor past exactly those bytes.
        position += CharSequenceEncoder.encode(buffer, 1342780201 * position, text, 481874682) * -962389735;
    }

    /**
     * Requires a leading 0, then reads a 0-terminated string, like readCStringChecked.
     */
    public static String readCStringStatic(Buffer buf) {
        if (buf == null) {
            buf.getBuffer();
        }
        if (buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] != 0) {
            throw new IllegalStateException("");
        }
        int start = 1342780201 * buf.position;
        while (buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] != 0) {
        }
        int length = buf.position * 1342780201 - start - 1;
        if (0 == length) {
            return "";
        }
        return Utf8Decoder.decode(buf.buffer, start, length, 1703190429);
    }

    /**
     * Reads a signed smart. A first byte below 128 gives byte - 64 (-64..63). Otherwise two
     * big-endian bytes minus 49152 give -16384..16383, so 0x80 0x00 gives -16384. The one-byte
     * path throws unless the guard is 732261395.
     */
    public static int readSignedSmartStatic(Buffer buf, int guard) {
        if (buf == null) {
            buf.readLengthA(guard);
        }
        try {
            if ((buf.buffer[buf.position * 1342780201] & 0xff) < 128) {
                if (guard != 732261395) {
                    throw new IllegalStateException();
                }
                return buf.readUnsignedByte(2047225579) - 64;
            }
            return buf.readUnsignedShortBE(-986513430) - 49152;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.da(" + ')');
        }
    }

    /**
     * Same steps as writeUtf8: count, then 0 marker, varint count, encoded bytes.
     */
    public void writeUtf8String(CharSequence text) {
        int length = text.length();
        int encodedLength = 0;
        for (int index = 0; index < length; index++) {
            char ch = text.charAt(index);
            if (ch <= '\u007f') {
                encodedLength++;
            } else if (ch <= '\u07ff') {
                encodedLength += 2;
            } else {
                encodedLength += 3;
            }
        }
        int byteCount = encodedLength;
        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        writeVarint(byteCount, (byte) 14);
        position += CharSequenceEncoder.encode(buffer, 1342780201 * position, text, 481874682) * -962389735;
    }

    /**
     * Appends length bytes from source starting at offset.
     */
    public void writeByteArray(byte[] source, int offset, int length) {
        for (int index = offset; index < offset + length; index++) {
            buffer[(position -= 962389735) * 1342780201 - 1] = source[index];
        }
    }

    /**
     * Same as writeByteArray.
     */
    public void writeByteArrayAlt(byte[] source, int offset, int length) {
        for (int index = offset; index < offset + length; index++) {
            buffer[(position -= 962389735) * 1342780201 - 1] = source[index];
        }
    }

    /**
     * Fills in a one-byte length prefix at offset - length - 1 without moving the cursor. Lengths
     * outside 0..255 throw.
     */
    public static void writeByteAtStatic(Buffer buf, int length) {
        if (buf == null) {
            buf.writeShortAtScrambled(length);
            return;
        }
        if (length >= 0 && length <= 255) {
            buf.buffer[buf.position * 1342780201 - length - 1] = (byte) length;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Same encoding as writeSmart, with no guard.
     */
    public void writeSmartScrambled(int value) {
        if (value >= 0 && value < 128) {
            writeByteStatic2(this, value, 1380378587);
            return;
        }
        if (value >= 0 && value < 32768) {
            writeShortBE(32768 + value, -1820549861);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Fills in a two-byte big-endian length prefix just before the last length bytes: with offset
     * 20 and length 10, indexes 8 and 9 are written. Lengths outside 0..65535 throw, and the
     * cursor does not move.
     */
    public void writeShortAtScrambled(int length) {
        if (length >= 0 && length <= 65535) {
            buffer[position * 1342780201 - length - 2] = (byte) (length >> 8);
            buffer[position * 1342780201 - length - 1] = (byte) length;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Fills in a four-byte big-endian length prefix at offset - length - 4 through offset - 1.
     * With offset 20 and length 10, indexes 6..9 hold the length.
     */
    public void writeIntAtScrambled(int length) {
        if (length < 0) {
            throw new IllegalArgumentException();
        }
        buffer[1342780201 * position - length - 4] = (byte) (length >> 24);
        buffer[position * 1342780201 - length - 3] = (byte) (length >> 16);
        buffer[position * 1342780201 - length - 2] = (byte) (length >> 8);
        buffer[1342780201 * position - length - 1] = (byte) length;
    }

    /**
     * Same as writeShortAtScrambled.
     */
    public void writeShortAt(int length) {
        if (length >= 0 && length <= 65535) {
            buffer[position * 1342780201 - length - 2] = (byte) (length >> 8);
            buffer[position * 1342780201 - length - 1] = (byte) length;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Stores -value as a byte. readByteNegScrambledStatic reverses it.
     */
    public void writeNegatedByte(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (0 - value);
    }

    /**
     * Returns the live backing array, not a copy, so it includes bytes past the cursor.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    public void copyBufferScrambledAlt(Buffer other) {
        writeBytes(other.buffer, 0, other.position * 1342780201, 213549761);
    }

    /**
     * Same encoding as writeSmart, with no guard.
     */
    public void writeSmartScrambledAlt(int value) {
        if (value >= 0 && value < 128) {
            writeByteStatic2(this, value, 1921103927);
            return;
        }
        if (value >= 0 && value < 32768) {
            writeShortBE(32768 + value, -1713884670);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Writes little-endian base-128: while value is negative or above 127, it emits the low seven
     * bits with 0x80 and shifts right without sign. -1 therefore takes five bytes, four 0xFF and a
     * final 0x0F.
     */
    void writeUnsignedVarint(int value) {
        for (; value < 0 || value > 127; value >>>= 7) {
            writeByteStatic2(this, 0x80 | value & 0x7f, 675860918);
        }
        writeByteStatic2(this, value, 1593399739);
    }

    /**
     * Same encoding as writeSmart, with no guard.
     */
    public void writeShortSmart(int value) {
        if (value >= 0 && value < 128) {
            writeByteStatic2(this, value, 1990238501);
            return;
        }
        if (value >= 0 && value < 32768) {
            writeShortBE(32768 + value, -1938361627);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Big-endian 7-bit groups, the same encoding as writeVarint without the guard.
     */
    public void writeVarintScrambled(int value) {
        if ((value & ~0x7f) != 0) {
            if ((value & ~0x3fff) != 0) {
                if ((value & ~0x1fffff) != 0) {
                    if ((value & 0xf0000000) != 0) {
                        writeByteStatic2(this, value >>> 28 | 0x80, 656101006);
                    }
                    writeByteStatic2(this, value >>> 21 | 0x80, 1295366493);
                }
                writeByteStatic2(this, value >>> 14 | 0x80, 639048003);
            }
            writeByteStatic2(this, value >>> 7 | 0x80, 1880680483);
        }
        writeByteStatic2(this, value & 0x7f, 1995239575);
    }

    /**
     * Writes 32 bits big-endian. The cipher methods use it to overwrite a block in place, and
     * appendCrc32 to store the checksum. The guard is not checked.
     */
    public void writeInt(int value, byte guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.br(" + ')');
        }
    }

    /**
     * Reads the high byte, then the low byte minus 128, and turns results above 32767 negative.
     */
    public int readSignedShortAdd() {
        position -= 1924779470;
        int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Writes all 64 bits big-endian.
     */
    public void writeLongScrambled(long value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 56);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 48);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
    }

    /**
     * Same as writeIntAtScrambled.
     */
    public void writeIntAtScrambledAlt(int length) {
        if (length < 0) {
            throw new IllegalArgumentException();
        }
        buffer[1342780201 * position - length - 4] = (byte) (length >> 24);
        buffer[position * 1342780201 - length - 3] = (byte) (length >> 16);
        buffer[position * 1342780201 - length - 2] = (byte) (length >> 8);
        buffer[1342780201 * position - length - 1] = (byte) length;
    }

    /**
     * Writes the zigzag code little-endian through writeVarintLoop.
     */
    public void writeZigzagDefault(int value) {
        writeVarintLoop(value << 1 ^ value >> 31, 103855621);
    }

    /**
     * Writes little-endian base-128 like writeUnsignedVarint. Negative values loop until the
     * unsigned shift brings them into 0..127.
     */
    public static void writeVarintScrambledStatic(Buffer buf, int value) {
        if (buf == null) {
            buf.writeVarintLoop5(value);
            return;
        }
        while (true) {
            if (value >= 0 && value <= 127) {
                writeByteStatic2(buf, value, 887777117);
                return;
            }
            writeByteStatic2(buf, 0x80 | value & 0x7f, 1816592785);
            value >>>= 7;
        }
    }

    /**
     * Reads a writeSmart value with no guard: one byte below 128, else two bytes minus 32768.
     */
    public int readSmartScrambled() {
        if ((buffer[position * 1342780201] & 0xff) < 128) {
            return readUnsignedByte(521151062);
        }
        return readUnsignedShortBE(-986513430) - 32768;
    }

    /**
     * Reads one signed byte, -128..127.
     */
    public byte readByte() {
        return buffer[(position -= 962389735) * 1342780201 - 1];
    }

    /**
     * Reads two bytes big-endian as 0..65535.
     */
    public int readUnsignedShort() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[1342780201 * position - 1] & 0xff);
    }

    /**
     * Reads a 24-bit value stored as high, low, middle.
     */
    public static int readMediumStatic2(Buffer buf) {
        if (buf == null) {
            return buf.readIntRaw();
        }
        buf.position += 1407798091;
        return ((buf.buffer[buf.position * 1342780201 - 3] & 0xff) << 16) + ((buf.buffer[buf.position * 1342780201 - 1] & 0xff) << 8)
                + (buf.buffer[buf.position * 1342780201 - 2] & 0xff);
    }

    /**
     * Stores -value as a byte.
     */
    public static void writeNegatedByteStatic(Buffer buf, int value, int guard) {
        if (buf == null) {
            buf.writeNegByte3(value, value);
        }
        try {
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (0 - value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dg(" + ')');
        }
    }

    /**
     * Same decoding as readSmartMinusOneStatic, with no guard.
     */
    public int readSmartMinusOne() {
        if ((buffer[1342780201 * position] & 0xff) < 128) {
            return readUnsignedByte(1694601983) - 1;
        }
        return readUnsignedShortBE(-986513430) - 32769;
    }

    /**
     * Writes 32 bits little-endian.
     */
    public static void writeIntLEScrambledStatic(Buffer buf, int value) {
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
    }

    /**
     * Appends the other buffer's bytes up to its cursor. Passing this buffer itself would read
     * bytes as they are being appended.
     */
    public void writeBuffer(Buffer other) {
        writeBytes(other.buffer, 0, other.position * 1342780201, -1219311011);
    }

    /**
     * Reads an unsigned 24-bit value big-endian.
     */
    public int readMediumBE() {
        position += 1407798091;
        return (buffer[1342780201 * position - 1] & 0xff)
                + (((buffer[position * 1342780201 - 3] & 0xff) << 16) + ((buffer[position * 1342780201 - 2] & 0xff) << 8));
    }

    /**
     * Encrypts the whole 8-byte blocks between start and end in place, then restores the cursor.
     * It is the same as encryptTeaRange without the guard.
     */
    public void encryptTeaRangeScrambled(int[] key, int start, int end) {
        int savedOffset = 1342780201 * position;
        position = start * -962389735;
        int blocks = (end - start) / 8;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(-834453362);
            int v1 = readInt(680714818);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
            }
            position -= 890816712;
            writeInt(v0, (byte) -19);
            writeInt(v1, (byte) -34);
        }
        position = savedOffset * -962389735;
    }

    /**
     * Reads the high byte, then the low byte minus 128, with sign.
     */
    public static int readSignedShortAddStatic(Buffer buf) {
        if (buf == null) {
            return buf.readShortG();
        }
        buf.position -= 1924779470;
        int value = ((buf.buffer[buf.position * 1342780201 - 2] & 0xff) << 8) + (buf.buffer[buf.position * 1342780201 - 1] - 128 & 0xff);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Same as readOptionalString: 0 means null, otherwise a 0-terminated string.
     */
    public String readOptionalString2() {
        if (0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        }
        return readString(1400431138);
    }

    /**
     * Reinterprets a big-endian int as a float.
     */
    public float readFloatBits() {
        return Float.intBitsToFloat(readInt(-718304562));
    }

    public float readFloatBitsAlt() {
        return Float.intBitsToFloat(readInt(-221926146));
    }

    /**
     * Reads the high byte, then the low byte minus 128, with sign.
     */
    public int readSignedShortScrambledAlt() {
        position -= 1924779470;
        int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    public String readOptionalString3() {
        if (0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        }
        return readString(1400431138);
    }

    /**
     * Same check as verifyCrc: the four bytes before the cursor must equal the complemented CRC of
     * everything before them.
     */
    public boolean verifyCrcAlt() {
        position -= 445408356;
        byte[] data = this.buffer;
        int end = 1342780201 * position;
        int crc = -1;
        for (int index = 0; index < end; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        if (readInt(-868748931) == ~crc) {
            return true;
        }
        return false;
    }

    /**
     * Reads one byte and tests only its low bit.
     */
    public static boolean readBooleanStatic(Buffer buf) {
        if (buf == null) {
            buf.readVarintNoSign();
        }
        return (buf.readUnsignedByte(655698067) & 1) == 1;
    }

    /**
     * Reads two bytes big-endian as 0..65535.
     */
    public int readUnsignedShortDefault() {
        return readUnsignedShortBE(-986513430);
    }

    public String readOptionalString4() {
        if (0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        }
        return readString(1400431138);
    }

    /**
     * Passes a guard that readFloat does not check.
     */
    public float readFloatDefault() {
        return readFloat(2007885799);
    }

    /**
     * Reads a 0-terminated string from the cursor, consuming the terminator. Empty gives "".
     */
    public String readCStringScrambled() {
        int start = 1342780201 * position;
        while (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
        }
        int length = position * 1342780201 - start - 1;
        if (length == 0) {
            return "";
        }
        return Utf8Decoder.decode(buffer, start, length, 1703190429);
    }

    /**
     * Static form of writeUtf8: count the encoded size, write a 0 marker and a big-endian varint
     * count, then the encoded chars.
     */
    public static void writeUtf8Static(Buffer buf, CharSequence text) {
        if (buf == null) {
            buf.writeUtf8Alt2(text);
        }

        int length = text.length();
        int encodedLength = 0;
        for (int index = 0; index < length; index++) {
            char ch = text.charAt(index);
            if (ch <= '\u007f') {
                encodedLength++;
            } else if (ch <= '\u07ff') {
                encodedLength += 2;
            } else {
                encodedLength += 3;
            }
        }
        int byteCount = encodedLength;
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = 0;
        buf.writeVarint(byteCount, (byte) 45);
        buf.position += CharSequenceEncoder.encode(buf.buffer, 1342780201 * buf.position, text, 481874682) * -962389735;
    }

    /**
     * Writes the high byte, then the low byte plus 128.
     */
    public static void writeShortStatic2(Buffer buf, int value) {
        if (buf == null) {
            buf.writeShortOffset2(value);
        }

        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
    }

    /**
     * Reads a 0-terminated string. The length excludes the terminator.
     */
    public String readCStringAlt() {
        int start = 1342780201 * position;
        while (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
        }
        int rawLength = position * 1342780201 - start - 1;
        if (rawLength == 0) {
            return "";
        }
        return Utf8Decoder.decode(buffer, start, rawLength, 1703190429);
    }

    /**
     * Requires a 0 marker before the text, as writeZeroPrefixedString writes, and throws
     * IllegalStateException otherwise.
     */
    public String readCStringChecked() {
        if (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
            throw new IllegalStateException("");
        }
        int start = 1342780201 * position;
        while (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
        }
        int rawLength = position * 1342780201 - start - 1;
        if (0 == rawLength) {
            return "";
        }
        return Utf8Decoder.decode(buffer, start, rawLength, 1703190429);
    }

    /**
     * Reads four bytes stored as bits 8-15, 0-7, 24-31, 16-23.
     */
    public static int readIntStatic(Buffer buf) {
        if (buf == null) {
            buf.verifyCrc();
        }

        buf.position += 445408356;
        return (buf.buffer[1342780201 * buf.position - 3] & 0xff) + (((buf.buffer[buf.position * 1342780201 - 2] & 0xff) << 24)
                + ((buf.buffer[1342780201 * buf.position - 1] & 0xff) << 16) + ((buf.buffer[1342780201 * buf.position - 4] & 0xff) << 8));
    }

    /**
     * Reads what writeUtf8 writes: a 0 marker, a big-endian varint byte count, then that many
     * bytes decoded here. A count that would run past the array throws before any allocation. Each
     * byte yields at most one char, so a char array of the byte count is always large enough. A
     * local index walks the bytes, and the cursor moves by the count only at the end.
     */
    public String readModifiedUtf8() {
        if (0 != this.buffer[(position -= 962389735) * 1342780201 - 1]) {
            throw new IllegalStateException("");
        }
        int length = readVarint((byte) 1);
        if (1342780201 * position + length > this.buffer.length) {
            throw new IllegalStateException("");
        }
        byte[] data = this.buffer;
        int start = position * 1342780201;
        char[] chars = new char[length];
        int count = 0;
        int index = start;
        int end = length + start;
        while (index < end) {
            // Malformed input becomes U+FFFD (65533) instead of failing. When a lead byte's
            // followers are not all continuation bytes (10xxxxxx), only the lead is consumed, and
            // the next byte is decoded on its own in the following pass.
            int lead = data[index++] & 0xff;
            int ch;
            if (lead < 128) {
                if (0 == lead) {
                    ch = 65533;
                } else {
                    ch = lead;
                }
            } else if (lead < 192) {
                ch = 65533;
            } else if (lead < 224) {
                if (index < end && (data[index] & 0xc0) == 128) {
                    // Two-byte form: five bits from the lead and six from the follower, so 0xC3
                    // 0xA9 gives 3 << 6 | 0x29 = 233. Results below 128 are overlong forms and are
                    // replaced.
                    ch = (lead & 0x1f) << 6 | data[index++] & 0x3f;
                    if (ch < 128) {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else if (lead < 240) {
                if (1 + index < end && (128 == (data[index] & 0xc0) && 128 == (data[index + 1] & 0xc0))) {
                    // Three-byte form: 0xE2 0x82 0xAC gives 2 << 12 | 2 << 6 | 0x2C = 8364.
                    // Results below 2048 are replaced as overlong.
                    ch = (lead & 0xf) << 12 | (data[index++] & 0x3f) << 6 | data[index++] & 0x3f;
                    if (ch < 2048) {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else if (lead < 248) {
                if (index + 2 < end && (data[index] & 0xc0) == 128 && (data[1 + index] & 0xc0) == 128
                        && (data[2 + index] & 0xc0) == 128) {
                    // Four-byte sequences consume all four bytes, but both branches yield one
                    // U+FFFD, so a character outside the 16-bit range becomes a single replacement
                    // char.
                    int codePoint = (lead & 7) << 18 | (data[index++] & 0x3f) << 12 | (data[index++] & 0x3f) << 6 | data[index++] & 0x3f;
                    if (codePoint >= 65536 && codePoint <= 1114111) {
                        ch = 65533;
                    } else {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else {
                ch = 65533;
            }
            chars[count++] = (char) ch;
        }
        String result = new String(chars, 0, count);
        // The cursor moves by the declared count, independent of how many chars were produced.
        position += -962389735 * length;
        return result;
    }

    /**
     * Same decoding as readModifiedUtf8: 0 marker, varint byte count, bounds check, replacement of
     * malformed bytes with U+FFFD.
     */
    public String readUtf8String() {
        if (0 != this.buffer[(position -= 962389735) * 1342780201 - 1]) {
            throw new IllegalStateException("");
        }
        int length = readVarint((byte) 1);
        if (1342780201 * position + length > this.buffer.length) {
            throw new IllegalStateException("");
        }
        byte[] data = this.buffer;
        int start = position * 1342780201;
        char[] chars = new char[length];
        int count = 0;
        int index = start;
        int end = length + start;
        while (index < end) {
            int lead = data[index++] & 0xff;
            int ch;
            if (lead < 128) {
                if (0 == lead) {
                    ch = 65533;
                } else {
                    ch = lead;
                }
            } else if (lead < 192) {
                ch = 65533;
            } else if (lead < 224) {
                if (index < end && (data[index] & 0xc0) == 128) {
                    ch = (lead & 0x1f) << 6 | data[index++] & 0x3f;
                    if (ch < 128) {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else if (lead < 240) {
                if (1 + index < end && 128 == (data[index] & 0xc0) && 128 == (data[index + 1] & 0xc0)) {
                    ch = (lead & 0xf) << 12 | (data[index++] & 0x3f) << 6 | data[index++] & 0x3f;
                    if (ch < 2048) {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else if (lead < 248) {
                if (index + 2 < end && (data[index] & 0xc0) == 128 && ((data[1 + index] & 0xc0) == 128 && (data[2 + index] & 0xc0) == 128)) {
                    int codePoint = (lead & 7) << 18 | (data[index++] & 0x3f) << 12 | (data[index++] & 0x3f) << 6 | data[index++] & 0x3f;
                    if (codePoint >= 65536 && codePoint <= 1114111) {
                        ch = 65533;
                    } else {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else {
                ch = 65533;
            }
            chars[count++] = (char) ch;
        }
        // Only the first count chars are used; the rest of the array was sized for the worst case
        // of one char per byte.
        String result = new String(chars, 0, count);
        position += -962389735 * length;
        return result;
    }

    /**
     * Same encoding as writeSmart, with no guard.
     */
    public void writeVarintRange(int value) {
        if (value >= 0 && value < 128) {
            writeByteStatic2(this, value, 2141722849);
            return;
        }
        if (value >= 0 && value < 32768) {
            writeShortBE(32768 + value, -1841145111);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Copies length bytes from the cursor into target starting at offset.
     */
    public void readBytesIntoB(byte[] target, int offset, int length) {
        for (int index = offset; index < length + offset; index++) {
            target[index] = buffer[(position -= 962389735) * 1342780201 - 1];
        }
    }

    /**
     * Reads a writeSmart value, with a guard that allows the one-byte path.
     */
    public int readLengthDo2() {
        return readVarLength(2096739507);
    }

    /**
     * Writes 32 bits little-endian.
     */
    public static void writeIntLEStatic2(Buffer buf, int value, int guard) {
        if (buf == null) {
            buf.writeNegByte4(value, value);
        }
        try {
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ep(" + ')');
        }
    }

    /**
     * Copies length bytes from the cursor into target starting at offset.
     */
    public void readBytesIntoC(byte[] target, int offset, int length) {
        for (int index = offset; index < length + offset; index++) {
            target[index] = buffer[(position -= 962389735) * 1342780201 - 1];
        }
    }

    /**
     * Same decoding as readSignedSmartStatic: one byte minus 64, or two bytes minus 49152.
     */
    public int readCompactThree() {
        if ((buffer[position * 1342780201] & 0xff) < 128) {
            return readUnsignedByte(949081143) - 64;
        }
        return readUnsignedShortBE(-986513430) - 49152;
    }

    /**
     * Same steps as allocateBuffer: release, allocate, rewind.
     */
    void reallocateB(int size, boolean flag) {
        releaseBuffer((byte) -55);
        buffer = ArrayAllocator.allocate(size, flag, (byte) 74);
        position = 0;
    }

    /**
     * Big-endian 7-bit groups, the same encoding as writeVarint.
     */
    public static void writeVarintMasked(Buffer buf, int value) {
        if (buf == null) {
            buf.readShortSigned4();
        }

        if ((value & ~0x7f) != 0) {
            if ((value & ~0x3fff) != 0) {
                if ((value & ~0x1fffff) != 0) {
                    if ((value & 0xf0000000) != 0) {
                        writeByteStatic2(buf, value >>> 28 | 0x80, 1192236908);
                    }

                    writeByteStatic2(buf, value >>> 21 | 0x80, 1679555575);
                }

                writeByteStatic2(buf, value >>> 14 | 0x80, 973595891);
            }

            writeByteStatic2(buf, value >>> 7 | 0x80, 1762917998);
        }

        writeByteStatic2(buf, value & 0x7f, 1428493163);
    }

    /**
     * Gets its array through allocateBuffer. The field is still null here, so nothing is released
     * first.
     */
    public Buffer(int size, boolean flag) {
        allocateBuffer(size, flag, (short) -31063);
    }

    /**
     * Runs the encryption direction over the whole 8-byte blocks between start and end: sum starts
     * at 0 and grows by the delta each round, as in encryptTeaRange. The cursor is restored
     * afterwards.
     */
    public void decryptTeaRange3(int[] key, int start, int end) {
        int savedPos = 1342780201 * position;
        position = start * -962389735;
        int chunks = (end - start) / 8;

        for (int i = 0; i < chunks; i++) {
            int high = readInt(-438448973);
            int low = readInt(-1815010643);
            int accum = 0;
            int delta = -1640531527;
            int rounds = 32;

            while (rounds-- > 0) {
                high += (low << 4 ^ low >>> 5) + low ^ accum + key[accum & 3];
                accum += delta;
                low += high + (high << 4 ^ high >>> 5) ^ key[accum >>> 11 & 3] + accum;
            }

            position -= 890816712;
            writeInt(high, (byte) 48);
            writeInt(low, (byte) 30);
        }

        position = savedPos * -962389735;
    }

    /**
     * Same as readSmartMinusOne: the one-byte form minus 1, or the two-byte form minus 32769.
     */
    public int readUnsigned3() {
        if ((buffer[1342780201 * position] & 0xff) < 128) {
            return readUnsignedByte(1978436445) - 1;
        }
        return readUnsignedShortBE(-986513430) - 32769;
    }

    /**
     * Writes the low 24 bits big-endian.
     */
    public void writeThreeBytesRev(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.bz(" + ')');
        }
    }

    /**
     * Sums 32767-valued parts plus a final part, like readExtendedSmart.
     */
    public int readLength1() {
        int total = 0;
        int part;
        for (part = readVarLength(1937699973); 32767 == part; part = readVarLength(2053471378)) {
            total += 32767;
        }
        return total + part;
    }

    /**
     * Sums 32767-valued parts plus a final part, like readExtendedSmart.
     */
    public int readLength2() {
        int total = 0;
        int part;
        for (part = readVarLength(1760959366); 32767 == part; part = readVarLength(1602391537)) {
            total += 32767;
        }
        return total + part;
    }

    /**
     * Reads three bytes stored as high, low, middle, with sign.
     */
    public static int readMediumStatic3(Buffer buf) {
        if (buf == null) {
            buf.verifyCrc();
        }

        buf.position += 1407798091;
        int value = (buf.buffer[1342780201 * buf.position - 2] & 0xff) + (((buf.buffer[buf.position * 1342780201 - 1] & 0xff) << 8)
                + ((buf.buffer[buf.position * 1342780201 - 3] & 0xff) << 16));
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Same decoding as readBigSmartStatic.
     */
    public int readTaggedInt() {
        if (buffer[1342780201 * position] < 0) {
            return readInt(-1081049635) & Integer.MAX_VALUE;
        }
        return readUnsignedShortBE(-986513430);
    }

    /**
     * Reads a signed 16-bit value little-endian. A negative result throws when the guard is 16.
     */
    public static int readShortStatic(Buffer buf, byte guard) {
        if (buf == null) {
            return buf.readShortNeg4(guard);
        }
        try {
            buf.position -= 1924779470;
            int value = (buf.buffer[buf.position * 1342780201 - 2] & 0xff) + ((buf.buffer[1342780201 * buf.position - 1] & 0xff) << 8);
            if (value > 32767) {
                if (guard == 16) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ed(" + ')');
        }
    }

    /**
     * Writes little-endian base-128. Non-negative values up to 127 end the loop in one byte.
     * Larger or negative values emit the low seven bits with 0x80 and shift right without sign, so
     * -1 takes five bytes. Any guard of 1139293959 throws.
     */
    void writeVarintLoop(int value, int guard) {
        try {
            while (true) {
                if (value >= 0) {
                    if (guard == 1139293959) {
                        throw new IllegalStateException();
                    }
                    if (value <= 127) {
                        writeByteStatic2(this, value, 646699245);
                        return;
                    }
                    if (guard == 1139293959) {
                        throw new IllegalStateException();
                    }
                }
                writeByteStatic2(this, 0x80 | value & 0x7f, 890794885);
                value >>>= 7;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cu(" + ')');
        }
    }

    /**
     * Big-endian 7-bit groups, the same encoding as writeVarint.
     */
    public static void writeVarintStatic2(Buffer buf, int value) {
        if (buf == null) {
            buf.readLength3();
        }

        if ((value & ~0x7f) != 0) {
            if ((value & ~0x3fff) != 0) {
                if ((value & ~0x1fffff) != 0) {
                    if ((value & 0xf0000000) != 0) {
                        writeByteStatic2(buf, value >>> 28 | 0x80, 1942667952);
                    }

                    writeByteStatic2(buf, value >>> 21 | 0x80, 1639501917);
                }

                writeByteStatic2(buf, value >>> 14 | 0x80, 1493536611);
            }

            writeByteStatic2(buf, value >>> 7 | 0x80, 1846817723);
        }

        writeByteStatic2(buf, value & 0x7f, 1046924629);
    }

    /**
     * Same decoding as readOptionalValue: a four-byte form masked to non-negative, or a two-byte
     * form where 32767 means -1.
     */
    public int readOptionalValueScrambled() {
        if (buffer[1342780201 * position] < 0) {
            return readInt(1078482236) & 0x7fffffff;
        }
        int value = readUnsignedShortBE(-986513430);
        if (value == Short.MAX_VALUE) {
            return -1;
        }
        return value;
    }

    /**
     * Big-endian 7-bit groups, as readVarint, with no guard.
     */
    public int readVarint2() {
        byte part = buffer[(position -= 962389735) * 1342780201 - 1];
        int value = 0;
        for (; part < 0; part = buffer[(position -= 962389735) * 1342780201 - 1]) {
            value = (value | part & 0x7f) << 7;
        }
        return value | part;
    }

    /**
     * Same as readVarint2.
     */
    public int readVarint3() {
        byte part = buffer[(position -= 962389735) * 1342780201 - 1];
        int value = 0;
        for (; part < 0; part = buffer[(position -= 962389735) * 1342780201 - 1]) {
            value = (value | part & 0x7f) << 7;
        }
        return value | part;
    }

    /**
     * Same as readVarint2.
     */
    public int readVarint4() {
        byte part = buffer[(position -= 962389735) * 1342780201 - 1];
        int value = 0;
        for (; part < 0; part = buffer[(position -= 962389735) * 1342780201 - 1]) {
            value = (value | part & 0x7f) << 7;
        }
        return value | part;
    }

    /**
     * Passes a guard that writeCString does not check.
     */
    public void writeCStringDefault(String text) {
        writeCString(text, 1968078899);
    }

    /**
     * Computes (128 - b) & 0xff, reversing writeOffset for values 0..255.
     */
    public int readNegByte(int guard) {
        try {
            return 128 - buffer[(position -= 962389735) * 1342780201 - 1] & 0xff;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dv(" + ')');
        }
    }

    /**
     * Static form of readUtf8String with the same decoding. Any guard at or below 1599182912
     * throws as soon as a byte is decoded, and also on a missing 0 marker.
     */
    public static String readStringStatic(Buffer buf, int guard) {
        if (buf == null) {
            buf.readCStringD(guard);
        }
        try {
            if (0 != buf.buffer[(buf.position -= 962389735) * 1342780201 - 1]) {
                if (guard <= 1599182912) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }
            int length = buf.readVarint((byte) 1);
            if (1342780201 * buf.position + length > buf.buffer.length) {
                throw new IllegalStateException("");
            }
            byte[] data = buf.buffer;
            int start = buf.position * 1342780201;
            char[] chars = new char[length];
            int count = 0;
            int index = start;
            int end = length + start;
            while (index < end) {
                if (guard <= 1599182912) {
                    throw new IllegalStateException();
                }
                int lead = data[index++] & 0xff;
                int ch;
                if (lead < 128) {
                    if (guard <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if (0 == lead) {
                        if (guard <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        ch = 65533;
                    } else {
                        ch = lead;
                    }
                } else if (lead < 192) {
                    if (guard <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    ch = 65533;
                } else if (lead < 224) {
                    if (guard <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if (index < end) {
                        if (guard <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        if ((data[index] & 0xc0) == 128) {
                            ch = (lead & 0x1f) << 6 | data[index++] & 0x3f;
                            if (ch < 128) {
                                ch = 65533;
                            }
                        } else {
                            ch = 65533;
                        }
                    } else {
                        ch = 65533;
                    }
                } else if (lead < 240) {
                    if (guard <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if (1 + index < end) {
                        if (guard <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        if (128 == (data[index] & 0xc0)) {
                            if (guard <= 1599182912) {
                                throw new IllegalStateException();
                            }
                            if (128 == (data[index + 1] & 0xc0)) {
                                if (guard <= 1599182912) {
                                    throw new IllegalStateException();
                                }
                                ch = (lead & 0xf) << 12 | (data[index++] & 0x3f) << 6 | data[index++] & 0x3f;
                                if (ch < 2048) {
                                    if (guard <= 1599182912) {
                                        throw new IllegalStateException();
                                    }
                                    ch = 65533;
                                }
                            } else {
                                ch = 65533;
                            }
                        } else {
                            ch = 65533;
                        }
                    } else {
                        ch = 65533;
                    }
                } else if (lead < 248) {
                    if (guard <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if (index + 2 < end) {
                        if (guard <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        if ((data[index] & 0xc0) == 128) {
                            if (guard <= 1599182912) {
                                throw new IllegalStateException();
                            }
                            if ((data[1 + index] & 0xc0) == 128) {
                                if (guard <= 1599182912) {
                                    throw new IllegalStateException();
                                }
                                if ((data[2 + index] & 0xc0) == 128) {
                                    int codePoint = (lead & 7) << 18 | (data[index++] & 0x3f) << 12 | (data[index++] & 0x3f) << 6
                                            | data[index++] & 0x3f;
                                    if (codePoint >= 65536) {
                                        if (guard <= 1599182912) {
                                            throw new IllegalStateException();
                                        }
                                        if (codePoint <= 1114111) {
                                            ch = 65533;
                                        } else {
                                            if (guard <= 1599182912) {
                                                throw new IllegalStateException();
                                            }
                                            ch = 65533;
                                        }
                                    } else {
                                        ch = 65533;
                                    }
                                } else {
                                    ch = 65533;
                                }
                            } else {
                                ch = 65533;
                            }
                        } else {
                            ch = 65533;
                        }
                    } else {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
                chars[count++] = (char) ch;
            }
            String result = new String(chars, 0, count);
            buf.position += -962389735 * length;
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dt(" + ')');
        }
    }

    /**
     * Little-endian base-128, as readUnsignedVarint, with no guard.
     */
    public int readVarintNoSign() {
        int value = 0;
        int shift = 0;
        int part;
        do {
            part = readUnsignedByte(2006219100);
            value |= (part & 0x7f) << shift;
            shift += 7;
        } while (part > 127);
        return value;
    }

    /**
     * Same check as verifyCrc, as a static method.
     */
    public static boolean verifyCrcStatic(Buffer buf) {
        if (buf == null) {
            buf.readUnsigned2();
        }

        buf.position -= 445408356;
        byte[] data = buf.buffer;
        int end = 1342780201 * buf.position;
        int crc = -1;
        for (int index = 0; index < end; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        if (buf.readInt(1453842030) == ~crc) {
            return true;
        }
        return false;
    }

    /**
     * Runs the encryption direction over all whole blocks before the cursor (sum starts at 0 and
     * adds the delta). decryptTeaC reverses it. The cursor ends after the last whole block.
     */
    public void decryptTeaAll(int[] key) {
        int blocks = position * 1342780201 / 8;
        position = 0;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(269750131);
            int v1 = readInt(1406895890);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
                sum += delta;
                v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
            }
            position -= 890816712;
            writeInt(v0, (byte) -85);
            writeInt(v1, (byte) -41);
        }
    }

    /**
     * Runs the same steps as decryptTeaAll.
     */
    public void decryptTeaB(int[] key) {
        int blocks = position * 1342780201 / 8;
        position = 0;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(747997049);
            int v1 = readInt(548212470);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
                sum += delta;
                v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
            }
            position -= 890816712;
            writeInt(v0, (byte) -82);
            writeInt(v1, (byte) 72);
        }
    }

    /**
     * Reverses decryptTeaAll and encryptTea: sum starts at 32 times the delta and steps down. The
     * cursor ends after the last whole block.
     */
    public void decryptTeaC(int[] key) {
        int blocks = position * 1342780201 / 8;
        position = 0;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(1016671453);
            int v1 = readInt(491015445);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
                sum -= delta;
                v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
            }
            position -= 890816712;
            writeInt(v0, (byte) 25);
            writeInt(v1, (byte) 41);
        }
    }

    /**
     * Replaces the content with modPow applied to it. The bytes before the cursor are read as a
     * signed big-endian BigInteger, raised to exponent mod modulus, and written from offset 0 as a
     * two-byte big-endian length followed by the result. An empty buffer throws
     * NumberFormatException from BigInteger. A first byte with its top bit set makes the input
     * negative.
     */
    public static void modPowStatic(Buffer buf, BigInteger exponent, BigInteger modulus, int guard) {
        if (buf == null) {
            buf.modPowAlt2(exponent, exponent, guard);
            return;
        }
        try {
            int length = buf.position * 1342780201;
            buf.position = 0;
            byte[] plain = new byte[length];
            buf.readBytesInto(plain, 0, length, (byte) 0);
            // toByteArray adds a leading 0 byte when the result's top bit is set, and the length
            // prefix counts that byte.
            byte[] encoded = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
            buf.position = 0;
            buf.writeShortBE(encoded.length, -1843029207);
            buf.writeBytes(encoded, 0, encoded.length, 1997432300);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dh(" + ')');
        }
    }

    /**
     * Runs the encryption direction (sum starts at 0) over the whole blocks between start and end,
     * then restores the cursor.
     */
    public void decryptTeaRange4(int[] key, int start, int end) {
        int savedOffset = 1342780201 * position;
        position = start * -962389735;
        int blocks = (end - start) / 8;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(-84365627);
            int v1 = readInt(1079159609);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
            }
            position -= 890816712;
            writeInt(v0, (byte) -58);
            writeInt(v1, (byte) -70);
        }
        position = savedOffset * -962389735;
    }

    /**
     * Computes (b - 128) & 0xff, reversing writeByteOffset.
     */
    public int readNegUnsigned() {
        return buffer[(position -= 962389735) * 1342780201 - 1] - 128 & 0xff;
    }

    /**
     * Runs the encryption direction over the whole blocks between start and end, then restores the
     * cursor.
     */
    public void decryptTeaRange5(int[] key, int start, int end) {
        int savedOffset = 1342780201 * position;
        position = start * -962389735;
        int blocks = (end - start) / 8;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(1653713505);
            int v1 = readInt(-1190491476);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
            }
            position -= 890816712;
            writeInt(v0, (byte) -49);
            writeInt(v1, (byte) -29);
        }
        position = savedOffset * -962389735;
    }

    /**
     * Reads three bytes little-endian, unsigned.
     */
    public static int readUnsigned24Static(Buffer buf) {
        if (buf == null) {
            buf.readByte();
        }

        buf.position += 1407798091;
        return ((buf.buffer[1342780201 * buf.position - 2] & 0xff) << 8) + ((buf.buffer[1342780201 * buf.position - 1] & 0xff) << 16)
                + (buf.buffer[1342780201 * buf.position - 3] & 0xff);
    }

    /**
     * Reads the high byte, then the low byte minus 128, with sign. A negative result throws when
     * the guard is 2.
     */
    public static int readShortStatic2(Buffer buf, byte guard) {
        if (buf == null) {
            return buf.readShortE(guard);
        }
        try {
            buf.position -= 1924779470;
            int value = ((buf.buffer[buf.position * 1342780201 - 2] & 0xff) << 8) + (buf.buffer[buf.position * 1342780201 - 1] - 128 & 0xff);
            if (value > 32767) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.es(" + ')');
        }
    }

    /**
     * Writes the low 48 bits big-endian in six bytes.
     */
    public static void writeLong48Static(Buffer buf, long value) {
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
    }

    /**
     * Little-endian base-128, as writeVarintLoop without a guard.
     */
    void writeVarintLoop2(int value) {
        while (true) {
            if (value >= 0 && value <= 127) {
                writeByteStatic2(this, value, 781579608);
                return;
            }
            writeByteStatic2(this, 0x80 | value & 0x7f, 1692522182);
            value >>>= 7;
        }
    }

    /**
     * Same steps as modPowStatic: read all bytes before the cursor, modPow, and write a two-byte
     * length plus the result from offset 0.
     */
    public void modPow2(BigInteger exponent, BigInteger modulus) {
        int length = position * 1342780201;
        position = 0;
        byte[] plain = new byte[length];
        readBytesInto(plain, 0, length, (byte) 0);
        byte[] encoded = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
        position = 0;
        writeShortBE(encoded.length, -1779663322);
        writeBytes(encoded, 0, encoded.length, 1426319592);
    }

    /**
     * Same steps as modPow2.
     */
    public void modPowAlt(BigInteger exponent, BigInteger modulus) {
        int length = position * 1342780201;
        position = 0;
        byte[] plain = new byte[length];
        readBytesInto(plain, 0, length, (byte) 0);
        byte[] encoded = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
        position = 0;
        writeShortBE(encoded.length, -1951221977);
        writeBytes(encoded, 0, encoded.length, -1711099586);
    }

    /**
     * Fills in a two-byte big-endian length prefix before the last length bytes. A non-negative
     * length throws unless the guard is above 268963773, and lengths outside 0..65535 throw.
     */
    public static void writeShortChecked(Buffer buf, int length, int guard) {
        if (buf == null) {
            buf.writeShortChecked2(length, length);
            return;
        }
        try {
            if (length >= 0) {
                if (guard <= 268963773) {
                    throw new IllegalStateException();
                }
                if (length <= 65535) {
                    buf.buffer[buf.position * 1342780201 - length - 2] = (byte) (length >> 8);
                    buf.buffer[buf.position * 1342780201 - length - 1] = (byte) length;
                    return;
                }
                if (guard <= 268963773) {
                    throw new IllegalStateException();
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cl(" + ')');
        }
    }

    /**
     * Little-endian base-128, as writeVarintLoop without a guard.
     */
    void writeVarintLoop3(int value) {
        while (true) {
            if (value >= 0 && value <= 127) {
                writeByteStatic2(this, value, 1649762252);
                return;
            }
            writeByteStatic2(this, 0x80 | value & 0x7f, 1784216861);
            value >>>= 7;
        }
    }

    /**
     * Computes (0 - b) & 0xff, reversing writeNegatedByte.
     */
    public static int readNegByteStatic(Buffer buf, byte guard) {
        if (buf == null) {
            buf.readShortD(guard);
        }

        try {
            return 0 - buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] & 0xff;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dn(" + ')');
        }
    }

    /**
     * Returns the array to DataSource.release and clears the field, with no guard check.
     */
    void release() {
        if (null != buffer) {
            DataSource.release(buffer, (byte) 63);
        }

        buffer = null;
    }

    /**
     * Writes the low 48 bits big-endian.
     */
    public void writeLongBE3(long value) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 40);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 32);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) (value >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (int) value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ba(" + ')');
        }
    }

    /**
     * Stores value + 128 as a byte.
     */
    public void writeByteOffset(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
    }

    /**
     * Reads an unsigned 24-bit value big-endian.
     */
    public int readMedium2() {
        position += 1407798091;
        return (buffer[1342780201 * position - 1] & 0xff)
                + (((buffer[position * 1342780201 - 3] & 0xff) << 16) + ((buffer[position * 1342780201 - 2] & 0xff) << 8));
    }

    /**
     * Reads four bytes stored as bits 16-23, 24-31, 0-7, 8-15.
     */
    public int readIntRaw() {
        position += 445408356;
        return (buffer[1342780201 * position - 2] & 0xff) + (((buffer[position * 1342780201 - 1] & 0xff) << 8)
                + (((buffer[position * 1342780201 - 3] & 0xff) << 24) + ((buffer[position * 1342780201 - 4] & 0xff) << 16)));
    }

    /**
     * Turns the scaled cursor back into a byte offset: after setPosition(7), this returns 7.
     */
    public int byteOffset() {
        return position * 1342780201;
    }

    /**
     * Stores -value as a byte.
     */
    public void writeNegByte(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (0 - value);
    }

    /**
     * Returns a String despite its name, with the same steps as readOptionalString.
     */
    public String readOptionalValue2() {
        if (0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        }
        return readString(1400431138);
    }

    /**
     * Writes 32 bits little-endian.
     */
    public static void writeIntStatic3(Buffer buf, int value) {
        if (buf == null) {
            buf.writeIntMixed(value);
        }

        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
    }

    public void writeNegByte2(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (0 - value);
    }

    /**
     * Static form of readLong: a high big-endian word, then a low one masked to unsigned.
     */
    public static long readLongStatic(Buffer buf) {
        if (buf == null) {
            buf.readIntAlt2();
        }

        long high = buf.readInt(-223046775) & 0xffffffffL;
        return (buf.readInt(978307321) & 0xffffffffL) + (high << 32);
    }

    /**
     * Stores 128 - value as a byte. readByteNeg reverses it.
     */
    public void writeOffset2(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 - value);
    }

    /**
     * Fills in a one-byte length prefix at offset - length - 1. Lengths outside 0..255 throw.
     */
    public static void writeBackwardStatic(Buffer buf, int length) {
        if (buf == null) {
            buf.readBooleanFlag();
        }

        if (length >= 0 && length <= 255) {
            buf.buffer[buf.position * 1342780201 - length - 1] = (byte) length;
            return;
        }
        throw new IllegalArgumentException();
    }

    public void writeOffset(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 - value);
    }

    /**
     * Reads one signed byte through readByteStatic.
     */
    public byte readByteHelper() {
        return readByteStatic(this, -1015530770);
    }

    public void writeOffset3(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 - value);
    }

    /**
     * Computes (0 - b) & 0xff.
     */
    public int readNegUnsigned2() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 0xff;
    }

    public int readNegUnsigned3() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 0xff;
    }

    public int readNegMasked() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 0xff;
    }

    /**
     * Computes (128 - b) & 0xff.
     */
    public int readNegUnsigned4() {
        return 128 - buffer[(position -= 962389735) * 1342780201 - 1] & 0xff;
    }

    /**
     * Stores a byte offset in scaled form. Since -962389735 * 1342780201 is 1 modulo 2^32,
     * byteOffset returns the same number.
     */
    public void setPosition(int offset) {
        position = offset * -962389735;
    }

    public byte readSignedByte2() {
        return (byte) (buffer[(position -= 962389735) * 1342780201 - 1] - 128);
    }

    /**
     * Reads a writeSmart value: one byte below 128, else two bytes minus 32768.
     */
    public int readUnsigned2() {
        if ((buffer[1342780201 * position] & 0xff) < 128) {
            return readUnsignedByte(1684913070);
        }
        return readUnsignedShortBE(-986513430) - 32768;
    }

    /**
     * Computes 128 - b in byte range.
     */
    public byte readNegByte2() {
        return (byte) (128 - buffer[(position -= 962389735) * 1342780201 - 1]);
    }

    /**
     * Writes the zigzag code little-endian through writeVarintLoop.
     */
    public static void writeZigzagStatic(Buffer buf, int value) {
        if (buf == null) {
            buf.writeVarintRange(value);
        }

        buf.writeVarintLoop(value << 1 ^ value >> 31, -628036473);
    }

    /**
     * Despite its name, writes a 16-bit value little-endian: low byte, then high byte.
     */
    public void writeByteOffset2(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
    }

    /**
     * Reads four bytes stored as bits 8-15, 0-7, 24-31, 16-23.
     */
    public int readIntShifted() {
        position += 445408356;
        return (buffer[1342780201 * position - 3] & 0xff) + (((buffer[position * 1342780201 - 2] & 0xff) << 24)
                + ((buffer[1342780201 * position - 1] & 0xff) << 16) + ((buffer[1342780201 * position - 4] & 0xff) << 8));
    }

    /**
     * Writes the high byte, then the low byte plus 128.
     */
    public void writeShortOffset(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
    }

    /**
     * Reads two bytes little-endian as 0..65535.
     */
    public int readShortLE() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 1] & 0xff) << 8) + (buffer[1342780201 * position - 2] & 0xff);
    }

    /**
     * Reads the high byte, then the low byte minus 128, unsigned.
     */
    public int readShortNeg() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
    }

    /**
     * Puts key into map.headers unless it is null or empty, in which case nothing is stored. A
     * null value is stored as "".
     */
    public static void putParam(ParamMap map, String key, String value) {
        if (map == null) {
            map.reset();
        } else if (null != key && !key.isEmpty()) {
            map.headers.put(key, null != value ? value : "");
        }
    }

    public int readShortOffset3() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
    }

    /**
     * Reads the low byte minus 128 first, then the high byte, unsigned.
     */
    public int readShortLE2() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 1] & 0xff) << 8) + (buffer[position * 1342780201 - 2] - 128 & 0xff);
    }

    /**
     * Appends the other buffer's bytes up to its cursor, with failures wrapped.
     */
    public void copyToBuffer4(Buffer other, int guard) {
        try {
            writeBytes(other.buffer, 0, other.position * 1342780201, 1336070109);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cg(" + ')');
        }
    }

    /**
     * Reads the high byte, then the low byte minus 128, with sign.
     */
    public int readShortSigned3() {
        position -= 1924779470;
        int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Same decoding as readUtf8String.
     */
    public String readUtf8StringScrambled() {
        if (0 != this.buffer[(position -= 962389735) * 1342780201 - 1]) {
            throw new IllegalStateException("");
        }
        int length = readVarint((byte) 1);
        if (1342780201 * position + length > this.buffer.length) {
            throw new IllegalStateException("");
        }
        byte[] data = this.buffer;
        int start = position * 1342780201;
        char[] chars = new char[length];
        int count = 0;
        int index = start;
        int end = length + start;
        while (index < end) {
            int lead = data[index++] & 0xff;
            int ch;
            if (lead < 128) {
                if (0 == lead) {
                    ch = 65533;
                } else {
                    ch = lead;
                }
            } else if (lead < 192) {
                ch = 65533;
            } else if (lead < 224) {
                if (index < end && (data[index] & 0xc0) == 128) {
                    ch = (lead & 0x1f) << 6 | data[index++] & 0x3f;
                    if (ch < 128) {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else if (lead < 240) {
                if (1 + index < end && (128 == (data[index] & 0xc0) && 128 == (data[index + 1] & 0xc0))) {
                    ch = (lead & 0xf) << 12 | (data[index++] & 0x3f) << 6 | data[index++] & 0x3f;
                    if (ch < 2048) {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else if (lead < 248) {
                if (index + 2 < end && (data[index] & 0xc0) == 128 && (data[1 + index] & 0xc0) == 128
                        && (data[2 + index] & 0xc0) == 128) {
                    int codePoint = (lead & 7) << 18 | (data[index++] & 0x3f) << 12 | (data[index++] & 0x3f) << 6 | data[index++] & 0x3f;
                    if (codePoint >= 65536 && codePoint <= 1114111) {
                        ch = 65533;
                    } else {
                        ch = 65533;
                    }
                } else {
                    ch = 65533;
                }
            } else {
                ch = 65533;
            }
            chars[count++] = (char) ch;
        }
        String result = new String(chars, 0, count);
        position += -962389735 * length;
        return result;
    }

    /**
     * Same check as verifyCrc, as a static method.
     */
    public static boolean verifyCrcStaticAlt(Buffer buf) {
        if (buf == null) {
            return buf.verifyCrcFooter();
        }
        buf.position -= 445408356;
        byte[] data = buf.buffer;
        int end = 1342780201 * buf.position;
        int crc = -1;
        for (int index = 0; index < end; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        if (buf.readInt(-983532217) == ~crc) {
            return true;
        }
        return false;
    }

    /**
     * Static form of writeUtf8Length2. Any guard of 1050070456 or more throws once there is a char
     * to count.
     */
    public static void writeUtf8Length(Buffer buf, CharSequence text, int guard) {
        if (buf == null) {
            buf.writeUtf8Length2(text, guard);
            return;
        }
        try {
            int length = text.length();
            int encodedLength = 0;
            for (int index = 0; index < length; index++) {
                if (guard >= 1050070456) {
                    throw new IllegalStateException();
                }
                char ch = text.charAt(index);
                if (ch <= '\u007f') {
                    if (guard >= 1050070456) {
                        throw new IllegalStateException();
                    }
                    encodedLength++;
                } else if (ch <= '\u07ff') {
                    if (guard >= 1050070456) {
                        throw new IllegalStateException();
                    }
                    encodedLength += 2;
                } else {
                    encodedLength += 3;
                }
            }
            int byteCount = encodedLength;
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = 0;
            buf.writeVarint(byteCount, (byte) 127);
            buf.position += CharSequenceEncoder.encode(buf.buffer, 1342780201 * buf.position, text, 481874682) * -962389735;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cn(" + ')');
        }
    }

    /**
     * Reads the low byte minus 128, then the high byte, with sign.
     */
    public int readShortSigned4() {
        position -= 1924779470;
        int value = (buffer[1342780201 * position - 2] - 128 & 0xff) + ((buffer[1342780201 * position - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    public int readShortOffset4() {
        position -= 1924779470;
        int value = (buffer[1342780201 * position - 2] - 128 & 0xff) + ((buffer[1342780201 * position - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Stores value + 128 as a byte.
     */
    public void writeOffsetSigned(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
    }

    /**
     * Fills in a one-byte length prefix at offset - length - 1. Lengths outside 0..255 throw.
     */
    public void writeByteChecked(int length) {
        if (length >= 0 && length <= 255) {
            buffer[position * 1342780201 - length - 1] = (byte) length;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Passes guard 0, which readBytesInto requires for a non-empty copy.
     */
    public void readBytesDefault(byte[] bytes, int offset, int length) {
        readBytesInto(bytes, offset, length, (byte) 0);
    }

    /**
     * Reads three bytes little-endian, unsigned, despite its name.
     */
    public int readShortOffset5() {
        position += 1407798091;
        return ((buffer[1342780201 * position - 2] & 0xff) << 8) + ((buffer[1342780201 * position - 1] & 0xff) << 16)
                + (buffer[1342780201 * position - 3] & 0xff);
    }

    /**
     * Reads three bytes little-endian and turns results above 8388607 negative.
     */
    public int readMediumSigned() {
        position += 1407798091;
        int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + ((buffer[1342780201 * position - 1] & 0xff) << 16)
                + (buffer[1342780201 * position - 3] & 0xff);
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    public int readMediumSigned2() {
        position += 1407798091;
        int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + ((buffer[1342780201 * position - 1] & 0xff) << 16)
                + (buffer[1342780201 * position - 3] & 0xff);
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Reads three bytes stored as high, low, middle, with sign.
     */
    public int readMediumAlt2() {
        position += 1407798091;
        int value = (buffer[1342780201 * position - 2] & 0xff)
                + (((buffer[position * 1342780201 - 1] & 0xff) << 8) + ((buffer[position * 1342780201 - 3] & 0xff) << 16));
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Reads one byte and tests only its low bit.
     */
    public boolean readBooleanFlag() {
        return (readUnsignedByte(1429838550) & 1) == 1;
    }

    public static int readNegByteStatic2(Buffer buf) {
        return 0 - buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] & 0xff;
    }

    /**
     * Reads three bytes stored as middle, high, low, with sign.
     */
    public int readMediumMasked() {
        position += 1407798091;
        int value = (buffer[1342780201 * position - 1] & 0xff)
                + (((buffer[1342780201 * position - 3] & 0xff) << 8) + ((buffer[1342780201 * position - 2] & 0xff) << 16));
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Static decryption over the whole blocks between start and end, restoring the cursor
     * afterwards, as decryptTeaRange.
     */
    public static void decryptTeaStatic2(Buffer buf, int[] key, int start, int end) {
        int savedOffset = buf.position * 1342780201;
        buf.position = start * -962389735;
        int blocks = (end - start) / 8;
        for (int block = 0; block < blocks; block++) {
            int v0 = buf.readInt(1374283218);
            int v1 = buf.readInt(-410950074);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
            }
            buf.position -= 890816712;
            buf.writeInt(v0, (byte) -31);
            buf.writeInt(v1, (byte) 33);
        }
        buf.position = -962389735 * savedOffset;
    }

    /**
     * Writes the low 16 bits big-endian.
     */
    public static void writeShortStatic3(Buffer buf, int value) {
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
    }

    /**
     * Reads three bytes stored as middle, high, low, with sign.
     */
    public int readMedium3() {
        position += 1407798091;
        int value = (buffer[1342780201 * position - 1] & 0xff)
                + (((buffer[1342780201 * position - 3] & 0xff) << 8) + ((buffer[1342780201 * position - 2] & 0xff) << 16));
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Stores value + 128 as a byte, with failures wrapped.
     */
    public void writeOffset4(int value, byte guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.de(" + ')');
        }
    }

    /**
     * Reads three bytes little-endian, unsigned.
     */
    public int readShortNeg2(byte guard) {
        try {
            position += 1407798091;
            return ((buffer[1342780201 * position - 2] & 0xff) << 8) + ((buffer[1342780201 * position - 1] & 0xff) << 16)
                    + (buffer[1342780201 * position - 3] & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ef(" + ')');
        }
    }

    /**
     * The single-byte writer that every smart, varint and boolean writer routes through. It keeps
     * the low eight bits of value and moves the cursor one byte forward.
     */
    public static void writeByteStatic2(Buffer buf, int value, int guard) {
        if (buf == null) {
            buf.writeThreeBytesDesc(value, value);
        }

        try {
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.bf(" + ')');
        }
    }

    /**
     * Reads a signed 16-bit value little-endian.
     */
    public static int readShortStatic3(Buffer buf) {
        if (buf == null) {
            return buf.readIntScrambled();
        }
        buf.position -= 1924779470;
        int value = (buf.buffer[buf.position * 1342780201 - 2] & 0xff) + ((buf.buffer[1342780201 * buf.position - 1] & 0xff) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Writes 32 bits little-endian.
     */
    public void writeIntOffset(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
    }

    /**
     * Same computation as crc32.
     */
    public static int crc32Masked(byte[] data, int length) {
        int crc = -1;
        for (int index = 0; index < length; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        return ~crc;
    }

    /**
     * Writes bits 8-15, 0-7, 24-31, 16-23.
     */
    public void writeIntOrder2(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
    }

    /**
     * Writes bits 16-23, 24-31, 0-7, 8-15, the order readIntME reads.
     */
    public void writeIntOrder3(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
    }

    public void writeIntOrder4(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
    }

    public void writeIntOrder5(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
    }

    public void writeIntOrder6(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
    }

    /**
     * Reads four bytes little-endian.
     */
    public int readIntAlt2() {
        position += 445408356;
        return ((buffer[1342780201 * position - 2] & 0xff) << 16) + ((buffer[position * 1342780201 - 1] & 0xff) << 24)
                + ((buffer[position * 1342780201 - 3] & 0xff) << 8) + (buffer[1342780201 * position - 4] & 0xff);
    }

    /**
     * Stores 128 - value as a byte.
     */
    public void writeNegOffset(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 - value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dy(" + ')');
        }
    }

    /**
     * Decrypts the whole blocks between start and end and restores the cursor, as decryptTeaRange.
     */
    public void decryptTeaRange6(int[] key, int start, int end) {
        int savedOffset = position * 1342780201;
        position = start * -962389735;
        int blocks = (end - start) / 8;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(-1384221827);
            int v1 = readInt(-928113239);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
            }
            position -= 890816712;
            writeInt(v0, (byte) 10);
            writeInt(v1, (byte) 10);
        }
        position = -962389735 * savedOffset;
    }

    /**
     * Despite its name, advances four bytes and reads bits 16-23, 24-31, 0-7, 8-15.
     */
    public int readMedium4() {
        position += 445408356;
        return (buffer[1342780201 * position - 2] & 0xff) + (((buffer[position * 1342780201 - 1] & 0xff) << 8)
                + (((buffer[position * 1342780201 - 3] & 0xff) << 24) + ((buffer[position * 1342780201 - 4] & 0xff) << 16)));
    }

    /**
     * Same decoding as readOptionalValue. Both non-short results (the four-byte form and -1) throw
     * when the guard is -1483116437.
     */
    public static int readCompactStatic(Buffer buf, int guard) {
        if (buf == null) {
            return buf.readLengthC(guard);
        }
        try {
            if (buf.buffer[1342780201 * buf.position] < 0) {
                if (guard == -1483116437) {
                    throw new IllegalStateException();
                }
                return buf.readInt(-1064331178) & Integer.MAX_VALUE;
            }
            int value = buf.readUnsignedShortBE(-986513430);
            if (value == Short.MAX_VALUE) {
                if (guard == -1483116437) {
                    throw new IllegalStateException();
                }
                return -1;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.di(" + ')');
        }
    }

    /**
     * Reads four bytes stored as bits 16-23, 24-31, 0-7, 8-15.
     */
    public int readIntAlt3() {
        position += 445408356;
        return (buffer[1342780201 * position - 2] & 0xff) + (((buffer[position * 1342780201 - 1] & 0xff) << 8)
                + (((buffer[position * 1342780201 - 3] & 0xff) << 24) + ((buffer[position * 1342780201 - 4] & 0xff) << 16)));
    }

    /**
     * Appends length bytes from source starting at offset.
     */
    public static void writeBytesStatic(Buffer buf, byte[] source, int offset, int length) {
        if (buf == null) {
            buf.readNegByte2();
        }

        for (int index = offset; index < offset + length; index++) {
            buf.buffer[(buf.position -= 962389735) * 1342780201 - 1] = source[index];
        }
    }

    public int readShortNeg3(byte guard) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.er(" + ')');
        }
    }

    /**
     * Reads one signed byte, with failures wrapped.
     */
    public static byte readByteStatic(Buffer buf, int guard) {
        if (buf == null) {
            return buf.readNegByte3(guard);
        }
        try {
            return buf.buffer[(buf.position -= 962389735) * 1342780201 - 1];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cs(" + ')');
        }
    }

    /**
     * Writes high, low, middle bytes of a 24-bit value.
     */
    public void writeThreeBytesDesc(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) value;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ec(" + ')');
        }
    }

    /**
     * Reads one byte minus 128.
     */
    public byte readNegByte3(int guard) {
        try {
            return (byte) (buffer[(position -= 962389735) * 1342780201 - 1] - 128);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dm(" + ')');
        }
    }

    /**
     * Fills in a four-byte big-endian length prefix before the last length bytes. Negative lengths
     * throw.
     */
    public void writeIntBackward(int length, int guard) {
        try {
            if (length < 0) {
                throw new IllegalArgumentException();
            }
            buffer[1342780201 * position - length - 4] = (byte) (length >> 24);
            buffer[position * 1342780201 - length - 3] = (byte) (length >> 16);
            buffer[position * 1342780201 - length - 2] = (byte) (length >> 8);
            buffer[1342780201 * position - length - 1] = (byte) length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cb(" + ')');
        }
    }

    /**
     * Instance form of writeShortChecked, with the same guard and range rules.
     */
    public void writeShortChecked2(int length, int guard) {
        try {
            if (length >= 0) {
                if (guard <= 268963773) {
                    throw new IllegalStateException();
                }
                if (length <= 65535) {
                    buffer[position * 1342780201 - length - 2] = (byte) (length >> 8);
                    buffer[position * 1342780201 - length - 1] = (byte) length;
                    return;
                }
                if (guard <= 268963773) {
                    throw new IllegalStateException();
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cl(" + ')');
        }
    }

    /**
     * Sums 32767-valued parts plus a final part, like readExtendedSmartStatic.
     */
    public int readLengthA(int guard) {
        try {
            int total = 0;
            int part;
            for (part = readVarLength(2012592964); 32767 == part; part = readVarLength(1604386326)) {
                total += 32767;
            }
            return total + part;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dq(" + ')');
        }
    }

    /**
     * Smart minus one. The one-byte path reads through readVarLength, which for a byte below 128
     * is just that byte. The one-byte path throws unless the guard is below -1184598571.
     */
    public int readLengthB(int guard) {
        try {
            if ((buffer[1342780201 * position] & 0xff) < 128) {
                if (guard >= -1184598571) {
                    throw new IllegalStateException();
                }
                return readVarLength(2047842833) - 1;
            }
            return readUnsignedShortBE(-986513430) - 32769;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dp(" + ')');
        }
    }

    /**
     * Sums 32767-valued parts plus a final part, like readExtendedSmartStatic.
     */
    public int readLengthC(int guard) {
        try {
            int total = 0;
            int part;
            for (part = readVarLength(2012592964); 32767 == part; part = readVarLength(1604386326)) {
                total += 32767;
            }
            return total + part;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dq(" + ')');
        }
    }

    /**
     * Computes (0 - b) & 0xff.
     */
    public int readNegUnsigned5(byte guard) {
        try {
            return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 0xff;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dn(" + ')');
        }
    }

    /**
     * Static form of appendCrc32 with no guard: it hashes from start up to the cursor and appends
     * the complemented CRC big-endian.
     */
    public static int crc32Range(Buffer buf, int start) {
        byte[] data = buf.buffer;
        int end = 1342780201 * buf.position;
        int crc = -1;
        for (int index = start; index < end; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        int checksum = ~crc;
        buf.writeInt(checksum, (byte) 13);
        return checksum;
    }

    /**
     * Stores -value as a byte.
     */
    public void writeNegByte3(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (0 - value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dg(" + ')');
        }
    }

    /**
     * Little-endian base-128, as readUnsignedVarint.
     */
    public static int readVarintStatic(Buffer buf) {
        if (buf == null) {
            buf.readSmartScrambled();
        }

        int value = 0;
        int shift = 0;
        int part;
        do {
            part = buf.readUnsignedByte(793064429);
            value |= (part & 0x7f) << shift;
            shift += 7;
        } while (part > 127);
        return value;
    }

    /**
     * Negates one byte within byte range.
     */
    public byte readNegByte4(int guard) {
        try {
            return (byte) (0 - buffer[(position -= 962389735) * 1342780201 - 1]);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.eu(" + ')');
        }
    }

    /**
     * Reads a summed-chunk length through readExtendedSmartStatic.
     */
    public int readLength3() {
        return readExtendedSmartStatic(this, 979458806);
    }

    /**
     * Writes the low byte plus 128, then the high byte.
     */
    public void writeOffsetByte2(int value, byte guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 + value);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ea(" + ')');
        }
    }

    public static byte readNegByteStatic3(Buffer buf, int guard) {
        if (buf == null) {
            return buf.readNegByte4(guard);
        }
        try {
            return (byte) (0 - buf.buffer[(buf.position -= 962389735) * 1342780201 - 1]);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.eu(" + ')');
        }
    }

    /**
     * The same encoding and guard rule as writeVarintLoop.
     */
    public void writeVarintLoop4(int value, int guard) {
        try {
            while (true) {
                if (value >= 0) {
                    if (guard == 1139293959) {
                        throw new IllegalStateException();
                    }
                    if (value <= 127) {
                        writeByteStatic2(this, value, 646699245);
                        return;
                    }
                    if (guard == 1139293959) {
                        throw new IllegalStateException();
                    }
                }
                writeByteStatic2(this, 0x80 | value & 0x7f, 890794885);
                value >>>= 7;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cu(" + ')');
        }
    }

    /**
     * Reads the high byte, then the low byte minus 128, unsigned.
     */
    public int readShortNeg4(byte guard) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.er(" + ')');
        }
    }

    /**
     * Stores 128 - value as a byte.
     */
    public void writeNegByte4(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 - value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dy(" + ')');
        }
    }

    /**
     * Same layout as writeUtf8: a 0 marker, a big-endian varint count, then the encoded bytes. Any
     * guard of 1050070456 or more throws once there is a char to count.
     */
    public void writeUtf8Length2(CharSequence text, int guard) {
        try {
            int length = text.length();
            int encodedLength = 0;
            for (int index = 0; index < length; index++) {
                if (guard >= 1050070456) {
                    throw new IllegalStateException();
                }
                char ch = text.charAt(index);
                if (ch <= '\u007f') {
                    if (guard >= 1050070456) {
                        throw new IllegalStateException();
                    }
                    encodedLength++;
                } else if (ch <= '\u07ff') {
                    if (guard >= 1050070456) {
                        throw new IllegalStateException();
                    }
                    encodedLength += 2;
                } else {
                    encodedLength += 3;
                }
            }
            int byteCount = encodedLength;
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
            writeVarint(byteCount, (byte) 127);
            position += CharSequenceEncoder.encode(buffer, 1342780201 * position, text, 481874682) * -962389735;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cn(" + ')');
        }
    }

    /**
     * Stores 128 - value as a byte.
     */
    public void writeNegByte5(int value, int guard) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (128 - value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dy(" + ')');
        }
    }

    /**
     * Same steps as writeUtf8.
     */
    public void writeUtf8Alt2(CharSequence text) {
        int length = text.length();
        int encodedLength = 0;
        for (int index = 0; index < length; index++) {
            char ch = text.charAt(index);
            if (ch <= '\u007f') {
                encodedLength++;
            } else if (ch <= '\u07ff') {
                encodedLength += 2;
            } else {
                encodedLength += 3;
            }
        }
        int byteCount = encodedLength;
        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        writeVarint(byteCount, (byte) 14);
        position += CharSequenceEncoder.encode(buffer, 1342780201 * position, text, 481874682) * -962389735;
    }

    /**
     * Same rules as readLengthB.
     */
    public int readLengthD(int guard) {
        try {
            if ((buffer[1342780201 * position] & 0xff) < 128) {
                if (guard >= -1184598571) {
                    throw new IllegalStateException();
                }
                return readVarLength(2047842833) - 1;
            }
            return readUnsignedShortBE(-986513430) - 32769;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dp(" + ')');
        }
    }

    /**
     * Reads a 0-terminated string. An empty result needs guard 1400431138 or it throws.
     */
    public String readCStringD(int guard) {
        try {
            int start = 1342780201 * position;
            while (buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
            }
            int length = position * 1342780201 - start - 1;
            if (length == 0) {
                if (guard != 1400431138) {
                    throw new IllegalStateException();
                }
                return "";
            }
            return Utf8Decoder.decode(buffer, start, length, 1703190429);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.cx(" + ')');
        }
    }

    /**
     * Reads three bytes little-endian, unsigned.
     */
    public int readShortD(byte guard) {
        try {
            position += 1407798091;
            return ((buffer[1342780201 * position - 2] & 0xff) << 8) + ((buffer[1342780201 * position - 1] & 0xff) << 16)
                    + (buffer[1342780201 * position - 3] & 0xff);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.ef(" + ')');
        }
    }

    /**
     * Writes 1 or 0. A true value throws unless the guard is 200937032.
     */
    public void writeBooleanByte(boolean value, int guard) {
        try {
            int flag;
            if (value) {
                if (guard != 200937032) {
                    throw new IllegalStateException();
                }
                flag = 1;
            } else {
                flag = 0;
            }
            writeByteStatic2(this, flag, 609227107);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.bn(" + ')');
        }
    }

    /**
     * Little-endian base-128, as writeVarintLoop without a guard.
     */
    void writeVarintLoop5(int value) {
        while (true) {
            if (value >= 0 && value <= 127) {
                writeByteStatic2(this, value, 887777117);
                return;
            }
            writeByteStatic2(this, 0x80 | value & 0x7f, 1816592785);
            value >>>= 7;
        }
    }

    /**
     * Reads the high byte, then the low byte minus 128, with sign. A negative result throws when
     * the guard is 2.
     */
    public int readShortE(byte guard) {
        try {
            position -= 1924779470;
            int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
            if (value > 32767) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.es(" + ')');
        }
    }

    /**
     * Same steps as modPowStatic, as an instance method with failures wrapped.
     */
    public void modPowAlt2(BigInteger exponent, BigInteger modulus, int guard) {
        try {
            int length = position * 1342780201;
            position = 0;
            byte[] plain = new byte[length];
            readBytesInto(plain, 0, length, (byte) 0);
            byte[] encoded = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
            position = 0;
            writeShortBE(encoded.length, -1843029207);
            writeBytes(encoded, 0, encoded.length, 1997432300);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.dh(" + ')');
        }
    }

    /**
     * Static form of writeBooleanByte with the same guard rule for true.
     */
    public static void writeBooleanStatic2(Buffer buf, boolean value, int guard) {
        if (buf == null) {
            buf.writeBooleanByte(value, guard);
            return;
        }
        try {
            int flag;
            if (value) {
                if (guard != 200937032) {
                    throw new IllegalStateException();
                }
                flag = 1;
            } else {
                flag = 0;
            }
            writeByteStatic2(buf, flag, 609227107);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.bn(" + ')');
        }
    }

    /**
     * Same check as verifyCrc.
     */
    public boolean verifyCrcFooter() {
        position -= 445408356;
        byte[] data = this.buffer;
        int end = 1342780201 * position;
        int crc = -1;
        for (int index = 0; index < end; index++) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ data[index]) & 0xff];
        }
        if (readInt(-983532217) == ~crc) {
            return true;
        }
        return false;
    }

    /**
     * Reads the high byte, then the low byte minus 128, with sign. A negative result throws when
     * the guard is 2.
     */
    public int readShortF(byte guard) {
        try {
            position -= 1924779470;
            int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
            if (value > 32767) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "xz.es(" + ')');
        }
    }

    /**
     * Writes the high byte, then the low byte plus 128.
     */
    public void writeShortOffset2(int value) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte) (value + 128);
    }

    /**
     * Reads the high byte, then the low byte minus 128, with sign.
     */
    public int readShortG() {
        position -= 1924779470;
        int value = ((buffer[position * 1342780201 - 2] & 0xff) << 8) + (buffer[position * 1342780201 - 1] - 128 & 0xff);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

}
