/*
 * Every write path ends in Buffer.writeLong and every read in Buffer.readLong. writeLongChecked
 * and read rethrow failures with a site tag, while readBuffered, readDirect and the bare write
 * helpers let exceptions pass through. The class also carries writeArray, a static helper that has
 * a DataArray write itself to a buffer, as ArrayCodec's write paths do.
 */
package unnamed;

/**
 * Codec for Long values, written big-endian as 8 bytes by writeLong and read back by readLong.
 */
final class LongCodec implements Codec {

    static MapElementDefinition[] slots;

    static final long SERIAL = -3932672073523589310L;

    @Override
    public void write(Object object, Buffer buffer) {
        writeLongChecked((Long) object, buffer, -954016829);
    }

    /**
     * Serializes the array through its own writeToChecked without wrapping exceptions; a non-null
     * instance plays no part.
     */
    public static void writeArray(ArrayCodec instance, DataArray array, Buffer buffer) {
        if(instance == null) {
            instance.readBuffered(buffer);
        }

        array.writeToChecked(buffer, -1411775825);
    }

    @Override
    public void writeBuffered(Object value, Buffer buffer) {
        writeLongChecked((Long) value, buffer, -2067495172);
    }

    @Override
    public Object readDirect(Buffer buffer) {
        return buffer.readLong(-2015895122);
    }

    /**
     * writeLongAlt, writeLongBare and writeLongRaw all perform the same unwrapped writeLong.
     */
    void writeLongAlt(Long value, Buffer buffer) {
        buffer.writeLong(value);
    }

    void writeLongBare(Long value, Buffer buffer) {
        buffer.writeLong(value);
    }

    @Override
    public void writeWithFlag(Object object, Buffer buffer, int flag) {
        try {
            // The cast is inside the try, so a wrong argument type is also wrapped with this tag;
            // flag is ignored.
            Long value = (Long) object;
            writeLongChecked(value, buffer, -890150138);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wg.ac(" + ')');
        }
    }

    void writeLongChecked(Long value, Buffer buffer, int check) {
        try {
            buffer.writeLong(value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wg.al(" + ')');
        }
    }

    @Override
    public Object read(Buffer buffer, short check) {
        try {
            return buffer.readLong(-229758221);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wg.ax(" + ')');
        }
    }

    @Override
    public Object readBuffered(Buffer buffer) {
        return buffer.readLong(1018631594);
    }

    @Override
    public void writeDirect(Object value, Buffer buffer) {
        writeLongChecked((Long) value, buffer, -986849600);
    }

    void writeLongRaw(Long value, Buffer buffer) {
        buffer.writeLong(value);
    }
}
