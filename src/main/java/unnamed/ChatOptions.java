package unnamed;

/**
 * The rank table: seventeen entries in the order ClanChannelImpl.getRankValues lists them.
 */
public enum ChatOptions implements Identifiable {
    /**
     * Each option's id and flags come from its place in this order, so adding or moving an option
     * changes them.
     */
    OPTION_1, OPTION_2, OPTION_3, OPTION_4, OPTION_5, OPTION_6, OPTION_7, OPTION_8, OPTION_9,
    OPTION_10, OPTION_11, OPTION_12, OPTION_13, OPTION_14, OPTION_15, OPTION_16, OPTION_17;

    // how public chat from a player of this rank is shown; the id it is sent as
    /** Unranked chat (OPTION_1) is checked against the ignore list and the chat filter. */
    final boolean checkIgnores = this.ordinal() == 0;
    /** Ranked chat is logged on the alternative channel (types 1 and 91 rather than 2 and 90). */
    final boolean altChannel = this.ordinal() != 0;
    /** The icon before a ranked name, -1 for none; read as {@code iconId * -232397481}. */
    final int iconId = (this.ordinal() - 1) * -2096703897;

    @Override
    public int getId() {
        return this.ordinal();
    }

    @Override
    public int getIdWith(int guard) {
        return this.ordinal();
    }
}
