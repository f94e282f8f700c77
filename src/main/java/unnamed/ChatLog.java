package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The chat box's messages, oldest first. */
public class ChatLog {
    /** One chat message. */
    record Line(int type, String sender, String text, String prefix) {
    }

    static final List<Line> lines = new ArrayList<>();
    /** The menu entry a click is expected for (ScriptEventImpl.processMenuClick compares with it). */
    static MenuEntryImpl pendingMenuEntry;

    static void addMessage(int type, String sender, String text, byte guard) {
        // The prefix stays null, and the extra text is not kept.
        add(type, sender, text, null, null, guard);
    }

    static void add(int type, String sender, String text, String prefix, String extra, byte guard) {
        // Each message is appended at the end, which keeps the oldest first.
        lines.add(new Line(type, sender, text, prefix));
        client.logger.info("chat {} {}: {}", type, sender, text);
    }
}
