package unnamed;

/** The ignore list. */
public class IgnoreList extends NameList {
    IgnoreList(NameConfig config) {
        super(config, 400);
    }

    @Override
    SortEntry newEntry() {
        return new IgnoreEntry();
    }
}
