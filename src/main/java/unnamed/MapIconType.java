package unnamed;

/** How an icon lies against its point vertically: id 0 centred, 1 top edge, 2 bottom edge. */
public class MapIconType implements Identifiable {
    static final MapIconType DEFAULT = new MapIconType(0);

    static final MapIconType SECONDARY = new MapIconType(1);

    static final MapIconType TERTIARY = new MapIconType(2);

    /** Stored scaled: the id is {@code id * 1958491635}. */
    final int id;

    MapIconType(int id) {
        // Scaled on store and multiplied back by getId, so read the id only through getId, never
        // the field.
        this.id = id * 1331784507;
    }

    @Override
    public int getId() {
        return this.id * 1958491635;
    }

    @Override
    public int getIdWith(int guard) {
        return this.getId();
    }
}
