package unnamed;

public class ScriptRunner {
    /** Plays the sequence again from its first frame. */
    static void replaySequence(Sequence sequence, int guard) {
        sequence.restart(guard);
    }

    // runs a script event now, within the client-wide op limit and warning threshold
    static void run(ScriptEventImpl event, int guard) {
        // The limits are read from the client instance on every call, so changing them affects the
        // next run.
        PathGrid.invokeScriptCallback(event, client.instance.maxScriptOps, client.instance.scriptWarnOps, guard);
    }
}
