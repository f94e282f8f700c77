package unnamed;

public class Counters {
    /** Entries on IntStack.ints, stored scaled: the count is {@code intStackSize * 502205979}. */
    static int intStackSize;
    /** EntityScene.resetClientState's fresh 32-byte packet buffer. */
    static PacketBuffer2 table;

    // selects a spell for targeting: its component, child slot and its item
    static void startTargeting(int widget, int childIndex, int settings, int itemId, int guard) {
        // Each value is stored scaled for the field it goes to. The item id lands in
        // Projectile.instanceCount.
        ViewportState.selectedSpellWidget = widget * -606985389;
        LocalPosition.selectedSpellSlot = childIndex * -1570736033;
        Projectile.instanceCount = itemId * -128049715;
    }
}
