package unnamed;

/**
 * One value of the block that ClanSettingsEntry.writeSettings sends; value is stored scaled.
 */
final class ClanKey {

    /**
     * Zero until it is written. Each ClanKeys class holds one shared key.
     */
    int value;
}
