package unnamed;

/** A friend's login (world above 0) or logout (world 0), queued to be announced in the chat. */
public class FriendLoginUpdate extends StackItem {
    /** Seconds since the epoch when it was queued, stored scaled: {@code time * 1540900437}. */
    int time;
    int world;
    String name;

    FriendLoginUpdate(String name, int world) {
        this.name = name;
        this.world = world;
        // Turns the milliseconds into whole seconds. The int cast keeps only the low 32 bits of
        // the seconds, and they are then scaled.
        this.time = (int) (ClientUtil.currentTimeMillis(0) / 1000L) * 178947837;
    }
}
