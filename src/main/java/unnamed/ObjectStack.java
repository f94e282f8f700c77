package unnamed;

/**
 * A script's object stack; stackSize is stored scaled (read as stackSize * 248578769).
 */
public class ObjectStack {

    /**
     * Holds at most 1000 items; stackSize counts the slots in use from index 0.
     */
    final StackItem[] stackItems = new StackItem[1000];
    int stackSize;

    void reset() {
        // Zero is zero in the scaled form as well, so no multiplier is needed. The items stay in
        // the array until overwritten.
        this.stackSize = 0;
    }
}
