package unnamed;

final class LocalPosition {

    static int x;

    /** The selected spell's slot, stored scaled (read as selectedSpellSlot * 1732764575). */
    static int selectedSpellSlot;
}
