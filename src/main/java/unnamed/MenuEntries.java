package unnamed;

/**
 * The right-click menu: up to 500 entries kept in parallel arrays; count is stored scaled (the
 * count is {@code count * -1440796611}).
 */
public class MenuEntries {
    static final int CAPACITY = 500;

    int count;
    final int[] opcodes = new int[CAPACITY];
    final int[] identifiers = new int[CAPACITY];
    final String[] options = new String[CAPACITY];
    final String[] targets = new String[CAPACITY];
    final int[] params0 = new int[CAPACITY];
    final int[] params1 = new int[CAPACITY];
    final int[] itemIds = new int[CAPACITY];
    final int[] worldViewIds = new int[CAPACITY];
    final boolean[] marked = new boolean[CAPACITY];
    final Object[] extras = new Object[CAPACITY];
    final MenuEntryImpl[] entries = new MenuEntryImpl[CAPACITY];

    /** Adds an entry at the end; a full menu keeps its entries. */
    void add(String option, String target, int opcode, int identifier, int param0, int param1, int itemId, int worldViewId) {
        int index = this.count * -1440796611;
        if (index < CAPACITY) {
            this.opcodes[index] = opcode;
            this.identifiers[index] = identifier;
            this.options[index] = option;
            this.targets[index] = target;
            this.params0[index] = param0;
            this.params1[index] = param1;
            this.itemIds[index] = itemId;
            this.worldViewIds[index] = worldViewId;
            this.marked[index] = false;
            this.extras[index] = null;
            this.count = (index + 1) * 389211925;
        }
    }
}
