package unnamed;

/** A chat message a script queued; runScript writes it to the chat log when the run ends. */
public class QueuedMessage {
    final int type;
    final String sender;
    final String text;
    final String prefix;

    /**
     * The fields are final; a message cannot change once queued.
     */
    QueuedMessage(int type, String sender, String text, String prefix) {
        this.type = type;
        this.sender = sender;
        this.text = text;
        this.prefix = prefix;
    }

    int getType(int guard) {
        return type;
    }

    static String getSender(QueuedMessage message, int guard) {
        return message.sender;
    }

    String getText(int guard) {
        return text;
    }

    String getPrefix(int guard) {
        return prefix;
    }
}
