package unnamed;

/** The ignore list. */
public class IgnoreList extends NameList {
    IgnoreList(NameConfig config) {
        super(config);
    }

    @Override
    SortEntry newEntry() {
        return new IgnoreEntry();
    }

    /** Reads length bytes of ignore records from the cursor on: each a name and a previous name. */
    void read(Buffer buffer, int length) {
        // The cursor is stored scaled, so end is kept in unscaled positions. A record that crosses
        // end is still read whole.
        int end = buffer.position * 1342780201 + length;
        while (buffer.position * 1342780201 < end) {
            readNames(buffer);
        }
    }
}
