package unnamed;

/** Finds the world view that holds a player. */
public class PlayerLookup {
    /** The view among view and its world entities' views that holds the player index; view when none does. */
    static WorldView findWorldView(int index, WorldView view, int guard) {
        // Null entries are skipped. The first entity in entries order whose view finds the index
        // wins.
        for (Object entity : view.worldEntities.entries) {
            if (entity != null && ((WorldEntity) entity).worldView.findTile(index) != null) {
                return ((WorldEntity) entity).worldView;
            }
        }
        return view;
    }
}
