package unnamed;

/** A suspended caller: its script, the pc of its call opcode and its locals. */
public class ScriptFrame {
    Script script;
    /** Stored scaled: the pc is {@code pc * 1268243241}. */
    int pc;
    /**
     * These are the caller's own locals, kept apart from the callee's, with ints and objects in
     * separate arrays.
     */
    int[] intLocals;
    Object[] objectLocals;
}
