package unnamed;

/** The player's settings. */
public class ClientSettings {
    // IN: sound settings
    static ClientSettings instance = new ClientSettings();

    /** Ambient sound volume, 0 (muted) to 255. */
    int ambientVolume = 127;

    /** Output sample rate of the sound mixer. */
    int sampleRate = 22050;

    int ambientVolume(byte guard) {
        return this.ambientVolume;
    }

    int sampleRate(int guard) {
        return this.sampleRate;
    }

    // EF: the world list's URL (setting client.worldlist); a file: URL works
    static String worldListUrl = System.getProperty("client.worldlist");
}
