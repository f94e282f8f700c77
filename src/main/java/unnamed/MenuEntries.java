package unnamed;

/**
 * The right-click menu: up to 500 entries kept in parallel arrays; count is stored scaled (the
 * count is {@code count * -1440796611}).
 */
public class MenuEntries {
    int count;
    /**
     * All arrays share the 500 capacity, and one index addresses one entry across all of them.
     * Keep their sizes equal.
     */
    final int[] opcodes = new int[500];
    final int[] identifiers = new int[500];
    final String[] options = new String[500];
    final String[] targets = new String[500];
    final int[] params0 = new int[500];
    final int[] params1 = new int[500];
    final int[] itemIds = new int[500];
    final int[] worldViewIds = new int[500];
    final boolean[] marked = new boolean[500];
    final Object[] extras = new Object[500];
    final MenuEntryImpl[] entries = new MenuEntryImpl[500];
}
