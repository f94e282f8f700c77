package unnamed;

/** The colours (RGB) a public chat colour pattern indexes. */
public final class ChatColorTable {
    /**
     * Eight colours at indices 0-7. Any index outside that range throws.
     */
    static final int[] colors = {0xffff00, 0xff0000, 0x00ff00, 0x00ffff, 0xff00ff, 0xffffff, 0x000000, 0xff8000};
}
