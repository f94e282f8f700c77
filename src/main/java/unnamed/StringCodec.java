/*
 * Codec for String values: every write path ends in Buffer.writeCString and every read in
 * Buffer.readString. write, writeWithFlag, writeDirect and writeBuffered all go through
 * writeStringChecked, which rethrows failures with a tag, while writeString and writeStringRaw
 * write with no wrapping.
 */
package unnamed;

final class StringCodec implements Codec {

    static final int MAX_LENGTH = 145;

    public static ObjectPool store;

    @Override
    public void write(Object object, Buffer buffer) {
        writeStringChecked((String) object, buffer, -1902526264);
    }

    void writeString(String value, Buffer buffer) {
        buffer.writeCString(value, 1670576234);
    }

    @Override
    public void writeWithFlag(Object object, Buffer buffer, int flag) {
        // The cast is inside the try, so passing a non-String is also reported under this tag;
        // flag is ignored.
        try {
            String value = (String) object;
            writeStringChecked(value, buffer, -1902526264);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wl.ac(" + ')');
        }
    }

    void writeStringChecked(String value, Buffer buffer, int check) {
        try {
            buffer.writeCString(value, 1965070537);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wl.al(" + ')');
        }
    }

    @Override
    public void writeDirect(Object value, Buffer buffer) {
        writeStringChecked((String) value, buffer, -1902526264);
    }

    @Override
    public void writeBuffered(Object value, Buffer buffer) {
        writeStringChecked((String) value, buffer, -1902526264);
    }

    @Override
    public Object read(Buffer buffer, short check) {
        try {
            // Only read wraps failures with a tag; readBuffered and readDirect make the same call
            // but let exceptions through unchanged.
            return buffer.readString(1400431138);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wl.ax(" + ')');
        }
    }

    @Override
    public Object readBuffered(Buffer buffer) {
        return buffer.readString(1400431138);
    }

    void writeStringRaw(String value, Buffer buffer) {
        buffer.writeCString(value, 1785615621);
    }

    @Override
    public Object readDirect(Buffer buffer) {
        return buffer.readString(1400431138);
    }
}
