package unnamed;

/**
 * Both flags default to false until they are set.
 */
final class MenuState {
    /** True while the transient interfaces are being closed. */
    static boolean closingInterfaces;

    /** True while the menu is shown. */
    static boolean menuOpen;
}
