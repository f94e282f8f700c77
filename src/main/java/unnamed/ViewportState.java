package unnamed;

final class ViewportState {
    /** The component of the selected spell, stored scaled (read {@code * -823912229}). */
    static int selectedSpellWidget;

    /** What the selected spell can target, from the component's settings. */
    static int selectedSpellTargets;

    /** True while a spell is selected. */
    static boolean spellSelected;
}
