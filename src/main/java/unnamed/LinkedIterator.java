package unnamed;

import java.util.BitSet;

/**
 * One world view's NPC table: NPCs by index, the indices marked dirty this update, and the update
 * time (stored scaled).
 */
public class LinkedIterator {

    /**
     * This constructor never evicts, so every NPC stays until it is removed.
     */
    final HashTable entries = new HashTable(65536);
    final BitSet sceneRef = new BitSet();
    int timestamp;

    // the view's ambient sound sources
    final LinkedQueue soundList = new LinkedQueue();

    LinkedQueue sounds(int guard) {
        return this.soundList;
    }
}
