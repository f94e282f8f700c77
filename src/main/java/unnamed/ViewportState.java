package unnamed;

final class ViewportState {
    /** The component of the selected spell, stored scaled (read {@code * -823912229}). */
    static int selectedSpellWidget;
}
