/*
 * Contract for the codecs in this package: three paired write and read methods plus writeWithFlag,
 * each moving one value into or out of a Buffer. Default helper resolveTransformed is also here.
 */
package unnamed;

public interface Codec {

    void write(Object object, Buffer buffer);

    Object read(Buffer buffer, short check);

    void writeWithFlag(Object object, Buffer buffer, int flag);

    static Definition resolveTransformed(NpcDefinition instance, int value) {
        if (instance == null) {
            instance.getTransformedNpcId();
        }
        // The model is looked up with value reduced by 256.
        return ModelLoader.get(value - 256, (short) 8955);
    }

    void writeBuffered(Object value, Buffer buffer);

    Object readBuffered(Buffer buffer);

    void writeDirect(Object value, Buffer buffer);

    Object readDirect(Buffer buffer);
}
