package unnamed;

/** A byte array held as a data source, for arrays too large to hand around as they are. */
public class ByteSource extends DataSource {
    byte[] data;

    void setData(byte[] data, int guard) {
        // Keeps the array itself, so later changes to it show through.
        this.data = data;
    }
}
