package unnamed;

public class ScriptRunner {
    /** Plays the sequence again from its first frame. */
    static void replaySequence(Sequence sequence, int guard) {
        sequence.restart(guard);
    }

    // IN: runs a script event now: at most 500000 ops, with a warning past 475000
    static void run(ScriptEventImpl event, int guard) {
        PathGrid.invokeScriptCallback(event, 500000, 475000, guard);
    }
}
