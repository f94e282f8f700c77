package unnamed;

/** The local player's state; the login sets its name. */
public class PlayerState {
    static final PlayerState localPlayer = new PlayerState();

    /**
     * Starts with an empty name and a null config until the login replaces it.
     */
    PlayerName name = new PlayerName("", null);
}
