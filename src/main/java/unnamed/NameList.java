package unnamed;

import java.util.Arrays;

/** A list of player names (friends or ignores) in the order the list is sorted in. */
public abstract class NameList {
    final NameConfig config;
    /**
     * Starts with room for 16. add doubles the array whenever it is full: 16, 32, 64.
     */
    SortEntry[] entries = new SortEntry[16];
    int count;
    /** The list index the next new entry gets, stored scaled like SortEntry.listIndex. */
    int nextIndex;

    NameList(NameConfig config) {
        this.config = config;
    }

    abstract SortEntry newEntry();

    int size(int guard) {
        return count;
    }

    /**
     * The files give the lists no size of their own: the caps they test are 200 friends and 100
     * ignores, lifted by member status 1. So a list's storage grows and the list is never full.
     */
    boolean isFull(byte guard) {
        return false;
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
        // Shifts the later entries down one to keep the list order, then nulls the freed last
        // slot.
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
        // Adds one step in scaled form, so every listIndex keeps the same scaling as nextIndex.
        nextIndex += -1856225965;
        if (count == entries.length) {
            // The array never shrinks. clear keeps the grown size as well.
            entries = Arrays.copyOf(entries, count * 2);
        }
        entries[count++] = entry;
        return entry;
    }

    /**
     * Reads a record's name and previous name ("" for none), NUL-terminated: the entry listed
     * under either is renamed to the name, else one is added.
     */
    SortEntry readNames(Buffer buffer) {
        PlayerName name = new PlayerName(buffer.readString(1400431138), config);
        PlayerName previousName = new PlayerName(buffer.readString(1400431138), config);
        SortEntry entry = findEntry(this, name, 0);
        // The previous name is tried only when it is valid and the current name matched nothing.
        if (entry == null && previousName.isValid(0)) {
            entry = findEntry(this, previousName, 0);
        }
        if (entry == null) {
            return add(name, previousName);
        }
        // Renamed in place: the entry keeps its list index and its position.
        entry.name = name;
        entry.previousName = previousName;
        return entry;
    }

    /** The entry whose current name is the given name, or null. */
    static SortEntry findEntry(NameList list, PlayerName name, int guard) {
        for (int i = 0; i < list.count; i++) {
            // PlayerName.equals decides the match, and the first match in list order wins.
            if (list.entries[i].name.equals(name)) {
                return list.entries[i];
            }
        }
        return null;
    }

    static void clear(NameList list, int guard) {
        // Empties every slot but keeps the array. List indexes start again from 0.
        Arrays.fill(list.entries, null);
        list.count = 0;
        list.nextIndex = 0;
    }
}
