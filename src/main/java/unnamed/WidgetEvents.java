package unnamed;

final class WidgetEvents {
    /** Runs the script events queued so far (client.scriptEventQueue), oldest first. */
    static void flush(byte guard) {
        for (StackItem node = client.scriptEventQueue.first(); node != null; node = client.scriptEventQueue.next()) {
            // Removed before running, so the queue no longer holds an event once it has run.
            LinkedNodes.unlink(node);
            client.runScriptEvent((ScriptEventImpl) node);
        }
    }
}
