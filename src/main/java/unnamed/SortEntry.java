package unnamed;

import net.runelite.api.Nameable;

/**
 * One entry of a name list. Entries are ordered by list index (the order the server sent them);
 * FriendEntry has its own order.
 */
public class SortEntry extends StackItem implements Comparable, Nameable {
    PlayerName name;
    PlayerName previousName;
    /** Stored scaled: the world is {@code world * -1639903705}; 0 is offline. */
    int world;
    /** Stored scaled: the index is {@code listIndex * -1246818597}. */
    int listIndex;
    int rank;

    @Override
    public String getName() {
        // The name must be set here, because a null name throws NullPointerException.
        return name.name;
    }

    boolean isOnline(int guard) {
        // Any positive read-back world counts as online, while 0 and negatives count as offline.
        return world * -1639903705 > 0;
    }

    public int compareWith(StackItem item, int guard) {
        // Equal list indices compare as 0. The call throws ClassCastException if the other item is
        // not a SortEntry.
        return listIndex * -1246818597 - ((SortEntry) item).listIndex * -1246818597;
    }

    /**
     * Every compare variant delegates to compareWith, so all of them give the same order.
     */
    public int compareObject(Object other) {
        return compareWith((StackItem) other, 1);
    }

    public int compareGeneric(Object other) {
        return compareWith((StackItem) other, 1);
    }

    public int compareAnyEntry(Object other) {
        return compareWith((StackItem) other, 1);
    }

    @Override
    public int compareTo(Object other) {
        return compareWith((StackItem) other, 1);
    }

    public int compareOther(StackItem item) {
        return compareWith(item, 1);
    }

    public int compareOtherAlt(StackItem item) {
        return compareWith(item, 1);
    }
}
