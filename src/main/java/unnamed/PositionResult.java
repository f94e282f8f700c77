package unnamed;

/** Where the caret stands after an insert. */
public class PositionResult {
    final int value;

    PositionResult(int value) {
        this.value = value;
    }

    static int getValue(PositionResult result, byte guard) {
        return result.value;
    }
}
