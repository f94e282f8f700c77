package unnamed;

import java.util.Arrays;

/**
 * The friend list, kept sorted through EntryComparator, and the queue of its members' logins and
 * logouts still to be announced.
 */
public class FriendList extends NameList {
    final LinkedQueue loginUpdates = new LinkedQueue();

    FriendList(NameConfig config) {
        super(config);
    }

    @Override
    SortEntry newEntry() {
        return new FriendEntry();
    }

    /**
     * Reads length bytes of friend records from the cursor on, then sorts the list. A record: a
     * byte (1 announces a login or logout when the friend's world goes from 0 to above 0 or back),
     * the name and the previous name ("" for none) as NUL-terminated strings, the world as an
     * unsigned short (0 offline), the rank as a byte, and a flags byte (bit 0 member, bit 1
     * pinned). A friend already listed under either name is updated; any other is added.
     * The list is then sorted through EntryComparator.
     */
    void read(Buffer buffer, int length, int guard) {
        // The position is stored scaled, so end is an absolute byte index in the buffer.
        int end = buffer.position * 1342780201 + length;
        // Stops once the position reaches end. A record that crosses end is still read whole.
        while (buffer.position * 1342780201 < end) {
            boolean announce = buffer.readUnsignedByte(0) == 1;
            FriendEntry entry = (FriendEntry) readNames(buffer);
            int world = buffer.readUnsignedShortBE(0);
            int rank = buffer.readUnsignedByte(0);
            int flags = buffer.readUnsignedByte(0);
            // The old world is read before being overwritten, so the change can be detected.
            int oldWorld = entry.world * -1639903705;
            // Only a change between offline and online is announced. A move from world 5 to world
            // 7 is not.
            if (announce && (oldWorld > 0) != (world > 0)) {
                loginUpdates.add(new FriendLoginUpdate(entry.name.name, world));
            }
            entry.world = world * -756448873;
            entry.rank = rank;
            entry.isMember = (flags & 1) != 0;
            entry.isPinned = (flags & 2) != 0;
        }
        // by world, the highest first and offline last; one world in FriendEntry's order
        Arrays.sort(entries, 0, count, new EntryComparator(false));
    }

    /**
     * Whether the name is a friend's current name or, unless strict, a friend's previous name.
     */
    static boolean isListed(FriendList list, PlayerName name, boolean strict, int guard) {
        if (findEntry(list, name, guard) != null) {
            return true;
        }
        if (!strict) {
            for (int i = 0; i < list.count; i++) {
                // A friend with no previous name cannot match here.
                if (name.equals(list.entries[i].previousName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
