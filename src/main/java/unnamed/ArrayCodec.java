/*
 * Serializes DataArray values for the Codec interface. The four Codec write methods all go through
 * writeGuarded, so the DataArray writes itself into the buffer and the write-side layout lives in
 * DataArray. The three read methods parse that layout by hand: an unsigned short count, a one-byte
 * element type, then count ints, longs or strings. From those they build a DataArray of the
 * matching kind. read differs from readDirect and readBuffered by wrapping every failure with a
 * site tag.
 */
package unnamed;

final class ArrayCodec implements Codec {

    public static final int TYPE_ARRAY = 21;

    static final int FLAG_ONE = 1;

    static final int LIMIT = 30;

    /**
     * Writes the array with no exception wrapping, unlike writeChecked and writeGuarded, which
     * rethrow failures tagged.
     */
    void writeUnchecked(DataArray array, Buffer buffer) {
        array.writeToChecked(buffer, 48011649);
    }

    @Override
    public void writeDirect(Object value, Buffer buffer) {
        writeGuarded(this, (DataArray) value, buffer, 2140196617);
    }

    @Override
    public void writeWithFlag(Object object, Buffer buffer, int flag) {
        // The cast is inside the try, so a ClassCastException from a non-DataArray argument is
        // also wrapped with this method's tag. The flag argument is not consulted.
        try {
            DataArray array = (DataArray) object;
            writeGuarded(this, array, buffer, 2116916995);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wb.ac(" + ')');
        }
    }

    /**
     * Static counterpart of writeChecked: it has the array serialize itself through writeToChecked
     * and wraps any RuntimeException with the same tag writeChecked uses, so failures on both
     * paths look alike.
     */
    public static void writeGuarded(ArrayCodec instance, DataArray array, Buffer buffer, int check) {
        if(instance == null) {
            instance.writeChecked(array, buffer, check);
        } else {
            try {
                array.writeToChecked(buffer, -399410418);
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "wb.al(" + ')');
            }
        }
    }

    @Override
    public void writeBuffered(Object value, Buffer buffer) {
        writeGuarded(this, (DataArray) value, buffer, 2131660427);
    }

    @Override
    public Object readDirect(Buffer buffer) {
        // A count above 5000 is rejected with a RuntimeException before any array is allocated, so
        // a malformed buffer cannot force a large allocation.
        int count = buffer.readUnsignedShortBE(-986513430);
        if(count >= 0 && count <= 5000) {
            // element type: 0 = int, 1 = long, 2 = string
            int type = buffer.readUnsignedByte(2021852782);
            DataArray array;
            if(0 == type) {
                int[] ints = new int[count];
                for (int i = 0; i < count; ++i) {
                    ints[i] = buffer.readInt(-1200287700);
                }

                // Int and string arrays are built by factory calls that receive the freshly read
                // Java array.
                array = IntArrays.create(ints, 1882350845);
            } else if(type == 1) {
                long[] longs = new long[count];
                for (int i = 0; i < count; ++i) {
                    longs[i] = buffer.readLong(-873772196);
                }

                // Long arrays have no factory call here, so the DataArray is filled in directly.
                // longData takes the read array, and size and capacity are both derived from its
                // length through fixed multipliers.
                array = new DataArray(ArrayKind.LONG, false);
                array.longData = longs;
                array.size = longs.length * 1747802545;
                array.capacity = longs.length * 1268015099;
            } else {
                // Any type byte other than 0, 1 or 2 aborts with a RuntimeException, and by then
                // the count and type bytes are already consumed from the buffer.
                if(type != 2) {
                    throw new RuntimeException();
                }

                String[] strings = new String[count];
                for (int i = 0; i < count; ++i) {
                    strings[i] = buffer.readString(1400431138);
                }

                array = StringArrays.create(strings, 1422955680);
            }

            return array;
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public Object readBuffered(Buffer buffer) {
        // Same layout, limit and element types as readDirect; only the tag values passed to the
        // buffer reads differ.
        int count = buffer.readUnsignedShortBE(-986513430);
        if(count >= 0 && count <= 5000) {
            int type = buffer.readUnsignedByte(1023786714);
            DataArray array;
            if(0 == type) {
                int[] ints = new int[count];
                for (int i = 0; i < count; ++i) {
                    ints[i] = buffer.readInt(238343209);
                }

                array = IntArrays.create(ints, 1858931782);
            } else if(type == 1) {
                long[] longs = new long[count];
                for (int i = 0; i < count; ++i) {
                    longs[i] = buffer.readLong(1171446424);
                }

                array = new DataArray(ArrayKind.LONG, false);
                array.longData = longs;
                array.size = 1747802545 * longs.length;
                array.capacity = longs.length * 1268015099;
            } else {
                if(type != 2) {
                    throw new RuntimeException();
                }

                String[] strings = new String[count];
                for (int i = 0; i < count; ++i) {
                    strings[i] = buffer.readString(1400431138);
                }

                array = StringArrays.create(strings, 1422955680);
            }

            return array;
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public void write(Object value, Buffer buffer) {
        writeGuarded(this, (DataArray) value, buffer, 2141015742);
    }

    @Override
    public Object read(Buffer buffer, short check) {
        // Same parse as readDirect, but every failure, including the count and type rejections, is
        // rethrown wrapped with this method's tag.
        try {
            int count = buffer.readUnsignedShortBE(-986513430);
            if(count >= 0 && count <= 5000) {
                int type = buffer.readUnsignedByte(1012114902);
                DataArray array;
                if(0 == type) {
                    // A check of 128 makes each of these guards throw IllegalStateException, which
                    // the outer catch then wraps. Any other value lets the parse run normally.
                    if(check == 128) {
                        throw new IllegalStateException();
                    }

                    int[] ints = new int[count];
                    for (int i = 0; i < count; ++i) {
                        if(check == 128) {
                            throw new IllegalStateException();
                        }

                        ints[i] = buffer.readInt(249739235);
                    }

                    array = IntArrays.create(ints, 1579141714);
                } else if(type == 1) {
                    if(check == 128) {
                        throw new IllegalStateException();
                    }

                    long[] longs = new long[count];
                    for (int i = 0; i < count; ++i) {
                        if(check == 128) {
                            throw new IllegalStateException();
                        }

                        longs[i] = buffer.readLong(2130991435);
                    }

                    array = new DataArray(ArrayKind.LONG, false);
                    array.longData = longs;
                    array.size = longs.length * 1747802545;
                    array.capacity = longs.length * 1268015099;
                } else {
                    if(type != 2) {
                        throw new RuntimeException();
                    }

                    if(check == 128) {
                        throw new IllegalStateException();
                    }

                    String[] strings = new String[count];
                    for (int i = 0; i < count; ++i) {
                        if(check == 128) {
                            throw new IllegalStateException();
                        }

                        strings[i] = buffer.readString(1400431138);
                    }

                    array = StringArrays.create(strings, 1422955680);
                }

                return array;
            } else {
                // An over-limit count with check 128 reports IllegalStateException in place of the
                // plain RuntimeException.
                if(count >= 0 && check == 128) {
                    throw new IllegalStateException();
                } else {
                    throw new RuntimeException();
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wb.ax(" + ')');
        }
    }

    /**
     * The check argument is not used; serialization is delegated to the array and failures are
     * wrapped with the shared tag.
     */
    void writeChecked(DataArray array, Buffer buffer, int check) {
        try {
            array.writeToChecked(buffer, -399410418);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wb.al(" + ')');
        }
    }
}
