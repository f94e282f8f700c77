package unnamed;

/**
 * The script engine's int stack.
 */
public class IntStack {
    /**
     * Each stack holds at most 1000 values.
     */
    static int[] ints = new int[1000];
    static Object[] objects = new Object[1000];
    /** Entries on objects, stored scaled: the count is {@code objectStackSize * -1312719213}. */
    static int objectStackSize;
    /** Suspended callers, stored scaled: the depth is {@code frameDepth * -1678931761}. */
    static int frameDepth;
    /**
     * At most 50 callers can be suspended at once.
     */
    static ScriptFrame[] frames = new ScriptFrame[50];
    /** Opcodes run, stored scaled: the count is {@code opCount * 1248522729}. */
    static int opCount;
    static int[] intLocals;
    static Object[] objectLocals;
    /** The running event's type (decoded from the event when the run starts). */
    static int eventType;
    /** Chat messages a script queued, written to the chat log when the run ends. */
    static final java.util.List queuedMessages = new java.util.ArrayList();
    static boolean redrawPending;
}
