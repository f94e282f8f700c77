package unnamed;

import java.util.Arrays;

/** A list of player names (friends or ignores) in the order the list is sorted in. */
public abstract class NameList {
    final NameConfig config;
    final int capacity;
    SortEntry[] entries;
    int count;
    /** The list index the next new entry gets, stored scaled like SortEntry.listIndex. */
    int nextIndex;

    NameList(NameConfig config, int capacity) {
        this.config = config;
        this.capacity = capacity;
        this.entries = new SortEntry[capacity];
    }

    abstract SortEntry newEntry();

    int size(int guard) {
        return count;
    }

    boolean isFull(byte guard) {
        return count >= capacity;
    }

    boolean contains(PlayerName name, int guard) {
        return findEntry(this, name, guard) != null;
    }

    SortEntry findByName(String name) {
        return findEntry(this, new PlayerName(name, config), 0);
    }

    /** Takes the entry of that name out of the list; false when there was none. */
    boolean remove(PlayerName name, int guard) {
        SortEntry entry = findEntry(this, name, guard);
        if (entry == null) {
            return false;
        }
        int index = Arrays.asList(entries).indexOf(entry);
        System.arraycopy(entries, index + 1, entries, index, count - index - 1);
        entries[--count] = null;
        return true;
    }

    /** Adds an entry at the end with the next list index. */
    SortEntry add(PlayerName name, PlayerName previousName) {
        SortEntry entry = newEntry();
        entry.name = name;
        entry.previousName = previousName;
        entry.listIndex = nextIndex;
        nextIndex += -1856225965;
        entries[count++] = entry;
        return entry;
    }

    /** The entry whose current name is the given name, or null. */
    static SortEntry findEntry(NameList list, PlayerName name, int guard) {
        for (int i = 0; i < list.count; i++) {
            if (list.entries[i].name.equals(name)) {
                return list.entries[i];
            }
        }
        return null;
    }

    static void clear(NameList list, int guard) {
        Arrays.fill(list.entries, null);
        list.count = 0;
        list.nextIndex = 0;
    }
}
