package unnamed;

/** What loads a Source; the source keeps it. */
public interface Loader {

    // the client's game state (30: logged in), set when the connection state is reset
    static void setGameState(int state, byte guard) {
        // Sets the state directly. The guard is not read.
        client.gameState = state;
    }
}
