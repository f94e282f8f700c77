package unnamed;

/** One case of a switch table: the relative jump taken when the popped value matches. */
public class JumpTarget {
    /**
     * Relative, so it is added to the current position and is not an absolute address.
     */
    int offset;

    JumpTarget(int offset) {
        this.offset = offset;
    }
}
