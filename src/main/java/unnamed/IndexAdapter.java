package unnamed;

/** Maps an index into the range of a Source: indexes past its size map to -1. */
public class IndexAdapter extends BaseIndex {
    final Source source;

    IndexAdapter(Source source) {
        this.source = source;
    }

    @Override
    public int mapIndex(int index, int guard) {
        // Negative indexes also map to -1. The index equal to size is already out of range.
        return index >= 0 && index < this.source.size ? index : -1;
    }
}
