/*
 * Codec for Integer values: each write path ends in Buffer.writeInt and each read path in
 * Buffer.readInt. The variants differ only in whether a RuntimeException is rethrown with a site
 * tag.
 */
package unnamed;

final class IntegerCodec implements Codec {

    static final int TYPE_ZERO = 0;

    static final int TYPE_TWO = 2;

    @Override
    public void write(Object object, Buffer buffer) {
        writeIntegerChecked((Integer) object, buffer, 1342780201);
    }

    /**
     * writeIntegerRaw and writeIntegerAlt write the same int as writeIntegerChecked, just without
     * its exception wrapping.
     */
    void writeIntegerRaw(Integer value, Buffer buffer) {
        buffer.writeInt(value, (byte) -93);
    }

    @Override
    public void writeWithFlag(Object object, Buffer buffer, int flag) {
        try {
            Integer value = (Integer) object;
            writeIntegerChecked(value, buffer, 1342780201);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wn.ac(" + ')');
        }
    }

    void writeIntegerChecked(Integer value, Buffer buffer, int check) {
        try {
            buffer.writeInt(value, (byte) 15);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wn.al(" + ')');
        }
    }

    @Override
    public void writeDirect(Object value, Buffer buffer) {
        writeIntegerChecked((Integer) value, buffer, 1342780201);
    }

    void writeIntegerAlt(Integer value, Buffer buffer) {
        buffer.writeInt(value, (byte) -6);
    }

    @Override
    public void writeBuffered(Object value, Buffer buffer) {
        writeIntegerChecked((Integer) value, buffer, 1342780201);
    }

    /**
     * With a non-null tile the component comes from SeedTask using componentId minus 2048; the
     * tile itself is not consulted.
     */
    public static CacheRegistry getComponent(SceneTile tile, int componentId) {
        return tile == null ? tile.loadComponent(componentId) : SeedTask.get(componentId - 2048, 792330820);
    }

    @Override
    public Object read(Buffer buffer, short check) {
        try {
            // The int read is boxed to Integer to meet the Object return type.
            return buffer.readInt(1426369881);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wn.ax(" + ')');
        }
    }

    @Override
    public Object readBuffered(Buffer buffer) {
        return buffer.readInt(-1643839694);
    }

    @Override
    public Object readDirect(Buffer buffer) {
        return buffer.readInt(1143991300);
    }
}
