package unnamed;

import java.awt.datatransfer.Clipboard;

/** What the client shares with its host: the system clipboard (set when the window opens). */
public class Plugin {
    /**
     * Null until the window opens.
     */
    static Clipboard clipboard;
}
