package unnamed;

final class SelfIgnoreNotice {
    /** The notice for trying to ignore oneself. */
    static void show(byte guard) {
        // The message is added to the chat log as type 30, with an empty name.
        ChatLog.addMessage(30, "", GameStrings.cannotIgnoreSelf, guard);
    }
}
