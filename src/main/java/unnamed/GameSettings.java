package unnamed;

/** Settings given at start; path is the preferences file (setting client.preferences). */
public class GameSettings {
    /**
     * Built when the class loads. Path is null when the system property is not set.
     */
    static GameSettings instance = new GameSettings(System.getProperty("client.preferences"));

    final String path;

    GameSettings(String path) {
        this.path = path;
    }
}
