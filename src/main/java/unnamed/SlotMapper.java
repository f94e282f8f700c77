package unnamed;

/** Which of the 12 appearance slots an identity-kit body part fills. */
public final class SlotMapper {
    static final int[] SLOTS = {4, 6, 7, 9, 10, 11, 8};

    static int slotOf(int part, int guard) {
        // There are seven parts, 0 to 6; part 2, for example, fills slot 7. Any other part throws
        // ArrayIndexOutOfBoundsException.
        return SLOTS[part];
    }
}
