package unnamed;

final class CursorState {
    /** Closes the menu and drops its entries. */
    static void resetMenu(byte guard) {
        MenuState.menuOpen = false;
        // Only the count is reset. The entries array itself is left as it is.
        client.menuEntries.count = 0;
    }
}
