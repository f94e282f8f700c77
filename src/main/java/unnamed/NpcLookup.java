package unnamed;

/** Finds the world view that holds an NPC. */
public class NpcLookup {
    /** The view among view and its world entities' views that holds the NPC index; view when none does. */
    static WorldView findWorldView(int index, WorldView view, byte guard) {
        for (Object entity : view.worldEntities.entries) {
            // Empty slots are skipped. The first world entity whose view holds the index wins over
            // the given view.
            if (entity != null && ((WorldEntity) entity).worldView.entries.get(index) != null) {
                return ((WorldEntity) entity).worldView;
            }
        }
        return view;
    }
}
