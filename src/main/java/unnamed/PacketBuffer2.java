/*
 * A byte buffer whose single-byte reads and writes pass through a stream cipher, plus a bit-level
 * reader over the same bytes. Keyed reads subtract the cipher's next key and mask to 0..255, and
 * writes add it, so a reader and a writer stay in step only if each consumes one key per byte in
 * the same order. A cipher must be installed by a setter, setCipherKeys or initKeys before any
 * keyed access. Bit access uses bitOffset: it is derived from the byte position, advanced by
 * readBits, and turned back into a byte position by alignToByte. release and releaseBuffer drop
 * the cipher and zero the bit cursor.
 */
package unnamed;

import net.runelite.api.PacketBuffer;

public class PacketBuffer2 extends Buffer implements PacketBuffer
{

	/**
	 * Bit cursor for the readBits family, stored scaled: the bit index is bitOffset * -1082756507,
	 * whose >> 3 is the byte index and whose & 7 is the bit within that byte.
	 */
	int bitOffset;
	// BIT_MASKS[n] has the lowest n bits set
	static final int[] BIT_MASKS;
	/**
	 * Key stream for every keyed byte read, write and peek; it is null until installed and again
	 * after release, and keyed access then throws NullPointerException.
	 */
	StreamCipher cipher;

	/**
	 * Takes the painter's lock before passing it to Monitor.notifyWaiters, so that call runs while
	 * this thread owns the monitor.
	 */
	public static void closeCipher(TextPainter textPainter)
	{
		synchronized (textPainter.lock)
		{
			Monitor.notifyWaiters(textPainter.lock);
		}
	}

	/**
	 * Decodes length bytes into buffer from offset on, one key per byte, so the keys used equal
	 * length; a length of zero touches neither position nor cipher.
	 */
	public void readBytes(byte[] buffer, int offset, int length)
	{
		for (int index = 0; index < length; ++index)
		{
			buffer[index + offset] = (byte) (this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 53));
		}

	}


	/**
	 * Releases the storage through the superclass first, then clears the cipher and bit cursor so
	 * a reused buffer carries no key stream or bit position over.
	 */
	@Override
	public void releaseBuffer(byte guard)
	{
		try
		{
			super.releaseBuffer((byte) -17);
			this.cipher = null;
			this.bitOffset = 0;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ac(" + ')');
		}
	}

	/**
	 * The position is stored scaled and updated before indexing, and the index is one below the
	 * updated scaled value. The & 255 applies to the difference, so the result stays in 0..255:
	 * stored 3 with key 10 gives -7 & 255 = 249.
	 */
	public int readUnsignedByte()
	{
		return this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 47) & 255;
	}


	/**
	 * Replaces the key stream without touching the position or the bit cursor; guard is not read.
	 */
	public void setCipherWithFlag(StreamCipher cipher, int guard)
	{
		try
		{
			this.cipher = cipher;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ah(" + ')');
		}
	}

	/**
	 * Adding the key is the inverse of the subtraction done by the keyed reads.
	 */
	public void writeByteWithCipher(int value, int guard)
	{
		try
		{
			this.buffer[(this.position -= 962389735) * 1342780201 - 1] = (byte) (value + this.cipher.nextKey((byte) 43));
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.af(" + ')');
		}
	}


	public int readUnsignedByteSafe(int guard)
	{
		try
		{
			return this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 68) & 255;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ao(" + ')');
		}
	}

	public void readFully(byte[] buffer, int offset, int length)
	{
		for (int index = 0; index < length; ++index)
		{
			buffer[index + offset] = (byte) (this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 126));
		}

	}

	/**
	 * One byte below 128 is the value itself; otherwise its low seven bits become the high byte of
	 * a two-byte value. For example 129 then 5 gives (1 << 8) + 5 = 261, and the largest result is
	 * 32767.
	 */
	public int readUnsignedSmart()
	{
		int value = this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 121) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 38) & 255);
	}

	/**
	 * Bits left in a region of length bytes, counted from the packet's bit cursor: length 10 with
	 * bit index 45 gives 80 - 45 = 35.
	 */
	public static int bitsLeft(PacketBuffer2 packetBuffer, int length, int guard)
	{
		if (packetBuffer == null)
		{
			return packetBuffer.readBitsChecked(length, length);
		}
		else
		{
			try
			{
				return length * 8 - -1082756507 * packetBuffer.bitOffset;
			}
			catch (RuntimeException exception)
			{
				throw ExceptionWrapper.wrap(exception, "xh.av(" + ')');
			}
		}
	}

	/**
	 * The loop stops at length, but it never runs when guard is 352442956, so nothing is read in
	 * that case.
	 */
	public void readBytesChecked(byte[] buffer, int offset, int length, int guard)
	{
		try
		{
			for (int index = 0; guard != 352442956; ++index)
			{
				if (index >= length)
				{
					break;
				}

				buffer[index + offset] = (byte) (this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 67));
			}

		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.al(" + ')');
		}
	}


	/**
	 * Derives the bit cursor from the current byte position, so bit reads start where the byte
	 * reads stopped.
	 */
	public void markBitPosition(int guard)
	{
		try
		{
			this.bitOffset = -977765464 * this.position;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.as(" + ')');
		}
	}

	/**
	 * A fresh StreamCipher replaces any earlier one, so the key stream restarts from these keys.
	 */
	public static void setCipherKeys(PacketBuffer2 packetBuffer, int[] keys, int guard)
	{
		if (packetBuffer == null)
		{
			packetBuffer.initKeys(keys, guard);
		}
		else
		{
			try
			{
				packetBuffer.cipher = new StreamCipher(keys);
			}
			catch (RuntimeException exception)
			{
				throw ExceptionWrapper.wrap(exception, "xh.ax(" + ')');
			}
		}
	}

	public PacketBuffer2(int size)
	{
		super(size);
	}

	public static void initKeysStatic(PacketBuffer2 packetBuffer, int[] keys)
	{
		if (packetBuffer == null)
		{
			packetBuffer.hasSmallNext();
		}

		packetBuffer.cipher = new StreamCipher(keys);
	}

	/**
	 * Rounds the bit cursor up to a whole byte and makes that the byte position: bit index 13
	 * gives (13 + 7) / 8 = 2, and bit index 16 also gives 2. Call it after bit reads, before byte
	 * reads resume.
	 */
	public void alignToByte(byte guard)
	{
		try
		{
			this.position = (-1082756507 * this.bitOffset + 7) / 8 * -962389735;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ab(" + ')');
		}
	}


	/**
	 * Bytes between the read position and limit; the result is negative once the position passes
	 * limit.
	 */
	public int bytesRemaining(int limit, byte guard)
	{
		try
		{
			return limit - this.position * 1342780201;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ai(" + ')');
		}
	}

	@Override
	public void release()
	{
		super.releaseBuffer((byte) -37);
		this.cipher = null;
		this.bitOffset = 0;
	}


	public void setCipher(StreamCipher cipher)
	{
		this.cipher = cipher;
	}

	public void setCipherInit(StreamCipher cipher)
	{
		this.cipher = cipher;
	}

	public static void markBitsStatic(PacketBuffer2 packetBuffer)
	{
		packetBuffer.bitOffset = -977765464 * packetBuffer.position;
	}

	public static void writeByteStatic(PacketBuffer2 packetBuffer, int value)
	{
		packetBuffer.buffer[(packetBuffer.position -= 962389735) * 1342780201 - 1] = (byte) (value + packetBuffer.cipher.nextKey((byte) 25));
	}

	public void setCipherLast(StreamCipher cipher)
	{
		this.cipher = cipher;
	}

	/**
	 * Uses peekKey, so neither the position nor the key stream moves; it is true when the decoded
	 * byte is 128 or more, the case in which readUnsignedSmart takes two bytes.
	 */
	public boolean isSmallNext()
	{
		return (this.buffer[this.position * 1342780201] - this.cipher.peekKey(1369013349) & 255) >= 128;
	}

	/**
	 * The byte is consumed before the guard check, so an IllegalStateException for a guard of
	 * -1616278235 or less still leaves the position and the cipher advanced.
	 */
	public int readUnsignedSmartChecked(int guard)
	{
		try
		{
			int value = this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 87) & 255;
			if (value < 128)
			{
				if (guard <= -1616278235)
				{
					throw new IllegalStateException();
				}

				return value;
			}

			return (value - 128 << 8) + (this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 36) & 255);
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ay(" + ')');
		}
	}

	public void writeByteKeyed(int value)
	{
		this.buffer[(this.position -= 962389735) * 1342780201 - 1] = (byte) (value + this.cipher.nextKey((byte) 96));
	}

	public void markPos()
	{
		this.bitOffset = -977765464 * this.position;
	}

	public void alignBits()
	{
		this.position = (-1082756507 * this.bitOffset + 7) / 8 * -962389735;
	}

	public boolean hasSmallNext()
	{
		return (this.buffer[this.position * 1342780201] - this.cipher.peekKey(1369013349) & 255) >= 128;
	}

	public int bitsRemaining(int length)
	{
		return length * 8 - -1082756507 * this.bitOffset;
	}

	public static BufferResult getCached(RecordSource recordSource)
	{
		if (recordSource == null)
		{
			recordSource.prepare();
		}

		return recordSource.getResult(null);
	}

	public int readUnsignedSmartAlt()
	{
		int value = this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 43) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 76) & 255);
	}

	public void readBytesDecoded(byte[] buffer, int offset, int length)
	{
		for (int index = 0; index < length; ++index)
		{
			buffer[index + offset] = (byte) (this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 106));
		}

	}

	public void writeByteRaw(int value)
	{
		this.buffer[(this.position -= 962389735) * 1342780201 - 1] = (byte) (value + this.cipher.nextKey((byte) 91));
	}

	public int readUnsignedByteRaw()
	{
		return this.buffer[(this.position -= 962389735) * 1342780201 - 1] - this.cipher.nextKey((byte) 83) & 255;
	}

	/**
	 * Throws IllegalStateException only when the peeked byte decodes below 128 and guard is
	 * 609175552 or more.
	 */
	public boolean isSmall(int guard)
	{
		try
		{
			if ((this.buffer[this.position * 1342780201] - this.cipher.peekKey(1369013349) & 255) < 128)
			{
				if (guard >= 609175552)
				{
					throw new IllegalStateException();
				}

				return false;
			}
			else
			{
				return true;
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ad(" + ')');
		}
	}

	/**
	 * Reads bitCount bits from the raw buffer, not through the cipher, taking the highest bits
	 * first. Trace with bit index 13 and bitCount 5: byteIndex is 1 and bitsAvailable is 3. The
	 * loop adds (buf[1] & 7) << 2, then the tail adds buf[2] >> 6 & 3.
	 */
	public int readBits(int bitCount)
	{
		int byteIndex = this.bitOffset * -1082756507 >> 3;
		int bitsAvailable = 8 - (this.bitOffset * -1082756507 & 7);
		int result = 0;

		// The cursor advances by the full count up front; each pass takes the rest of one byte and
		// shifts it into place above the bits still to come.
		for (this.bitOffset += -1075712147 * bitCount; bitCount > bitsAvailable; bitsAvailable = 8)
		{
			result += (this.buffer[byteIndex++] & BIT_MASKS[bitsAvailable]) << bitCount - bitsAvailable;
			bitCount -= bitsAvailable;
		}

		// The last byte either ends exactly at the wanted bits, so its low bits are taken whole,
		// or the wanted bits are shifted down from the top of those available; the mask removes
		// the sign extension from the byte.
		if (bitsAvailable == bitCount)
		{
			result += this.buffer[byteIndex] & BIT_MASKS[bitsAvailable];
		}
		else
		{
			result += this.buffer[byteIndex] >> bitsAvailable - bitCount & BIT_MASKS[bitCount];
		}

		return result;
	}

	public int readBitsAlt(int bitCount)
	{
		int byteIndex = this.bitOffset * -1082756507 >> 3;
		int bitsAvailable = 8 - (this.bitOffset * -1082756507 & 7);
		int result = 0;

		for (this.bitOffset += -1075712147 * bitCount; bitCount > bitsAvailable; bitsAvailable = 8)
		{
			result += (this.buffer[byteIndex++] & BIT_MASKS[bitsAvailable]) << bitCount - bitsAvailable;
			bitCount -= bitsAvailable;
		}

		if (bitsAvailable == bitCount)
		{
			result += this.buffer[byteIndex] & BIT_MASKS[bitsAvailable];
		}
		else
		{
			result += this.buffer[byteIndex] >> bitsAvailable - bitCount & BIT_MASKS[bitCount];
		}

		return result;
	}

	public void markPosition()
	{
		this.bitOffset = -977765464 * this.position;
	}

	public int bitsRemainingAlt(int length)
	{
		return length * 8 - -1082756507 * this.bitOffset;
	}

	public int bitsRemainingB(int length)
	{
		return length * 8 - -1082756507 * this.bitOffset;
	}

	public static void writeByteDirect(PacketBuffer2 packetBuffer, int value)
	{
		if (packetBuffer == null)
		{
			packetBuffer.markBitPosition(value);
		}

		packetBuffer.buffer[(packetBuffer.position -= 962389735) * 1342780201 - 1] = (byte) (value + packetBuffer.cipher.nextKey((byte) 94));
	}

	/**
	 * Same walk as readBits, but it throws IllegalStateException before taking a byte when guard
	 * is 246506142 or more, and it still throws when the read fits a single byte and ends on its
	 * boundary.
	 */
	public int readBitsChecked(int bitCount, int guard)
	{
		try
		{
			int byteIndex = this.bitOffset * -1082756507 >> 3;
			int bitsAvailable = 8 - (this.bitOffset * -1082756507 & 7);
			int result = 0;

			for (this.bitOffset += -1075712147 * bitCount; bitCount > bitsAvailable; bitsAvailable = 8)
			{
				if (guard >= 246506142)
				{
					throw new IllegalStateException();
				}

				result += (this.buffer[byteIndex++] & BIT_MASKS[bitsAvailable]) << bitCount - bitsAvailable;
				bitCount -= bitsAvailable;
			}

			if (bitsAvailable == bitCount)
			{
				if (guard >= 246506142)
				{
					throw new IllegalStateException();
				}

				result += this.buffer[byteIndex] & BIT_MASKS[bitsAvailable];
			}
			else
			{
				result += this.buffer[byteIndex] >> bitsAvailable - bitCount & BIT_MASKS[bitCount];
			}

			return result;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.aw(" + ')');
		}
	}

	public void initKeys(int[] keys, int flag)
	{
		try
		{
			this.cipher = new StreamCipher(keys);
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.ax(" + ')');
		}
	}

	public static int readBitsStatic(PacketBuffer2 packetBuffer, int bitCount, int guard)
	{
		if (packetBuffer == null)
		{
			packetBuffer.readBitsUnchecked(bitCount, bitCount);
		}

		try
		{
			int byteIndex = packetBuffer.bitOffset * -1082756507 >> 3;
			int bitsAvailable = 8 - (packetBuffer.bitOffset * -1082756507 & 7);
			int result = 0;

			for (packetBuffer.bitOffset += -1075712147 * bitCount; bitCount > bitsAvailable; bitsAvailable = 8)
			{
				if (guard >= 246506142)
				{
					throw new IllegalStateException();
				}

				result += (packetBuffer.buffer[byteIndex++] & BIT_MASKS[bitsAvailable]) << bitCount - bitsAvailable;
				bitCount -= bitsAvailable;
			}

			if (bitsAvailable == bitCount)
			{
				if (guard >= 246506142)
				{
					throw new IllegalStateException();
				}

				result += packetBuffer.buffer[byteIndex] & BIT_MASKS[bitsAvailable];
			}
			else
			{
				result += packetBuffer.buffer[byteIndex] >> bitsAvailable - bitCount & BIT_MASKS[bitCount];
			}

			return result;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.aw(" + ')');
		}
	}

	public int readBitsUnchecked(int bitCount, int guard)
	{
		try
		{
			int byteIndex = this.bitOffset * -1082756507 >> 3;
			int bitsAvailable = 8 - (this.bitOffset * -1082756507 & 7);
			int result = 0;

			for (this.bitOffset += -1075712147 * bitCount; bitCount > bitsAvailable; bitsAvailable = 8)
			{
				if (guard >= 246506142)
				{
					throw new IllegalStateException();
				}

				result += (this.buffer[byteIndex++] & BIT_MASKS[bitsAvailable]) << bitCount - bitsAvailable;
				bitCount -= bitsAvailable;
			}

			if (bitsAvailable == bitCount)
			{
				if (guard >= 246506142)
				{
					throw new IllegalStateException();
				}

				result += this.buffer[byteIndex] & BIT_MASKS[bitsAvailable];
			}
			else
			{
				result += this.buffer[byteIndex] >> bitsAvailable - bitCount & BIT_MASKS[bitCount];
			}

			return result;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xh.aw(" + ')');
		}
	}

	static
	{
		// The table has 33 entries, so bit counts 0 through 32 can index it; entry 32 is -1, with
		// all bits set.
		BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};
	}
}
