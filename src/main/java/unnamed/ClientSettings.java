package unnamed;

/** The player's settings. */
public class ClientSettings {
    // sound settings
    static ClientSettings instance = new ClientSettings();

    /** Output sample rate of the sound mixer. */
    int sampleRate = 22050;

    /** The area (ambient) sound volume of the preferences, 0 (muted) to 255; muted before they load. */
    int ambientVolume(byte guard) {
        // Reads 0 while the preferences are null, so no area sound plays before they load.
        // Otherwise it gives the preferences' own value.
        return ClientGlobals.preferences == null ? 0 : ClientGlobals.preferences.getAreaVolume(guard);
    }

    int sampleRate(int guard) {
        return this.sampleRate;
    }

    // the world list's URL (setting client.worldlist); a file: URL works
    static String worldListUrl = System.getProperty("client.worldlist");
}
