package unnamed;

/**
 * Name hashes in id order: a group's or a file's id is the position of its name's hash.
 */
public class NameIndex {

    final int[] hashes;

    NameIndex(int[] hashes) {
        this.hashes = hashes;
    }

    /** The id whose name hashes to hash, or -1. */
    int indexOf(int hash, int guard) {
        // A linear scan, so with duplicate hashes the lowest id wins.
        for (int id = 0; id < this.hashes.length; ++id) {
            if (this.hashes[id] == hash) {
                return id;
            }
        }
        return -1;
    }
}
