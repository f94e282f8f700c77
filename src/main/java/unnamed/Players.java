package unnamed;

/** The local player's actor, which the world-map script opcodes read the position of. */
public class Players {
    static ActorEntity localPlayer;
}
