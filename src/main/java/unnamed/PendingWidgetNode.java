package unnamed;

/**
 * An interface open inside a component: the component it sits in and its type, stored scaled (the
 * type is {@code type * -208897661}): 0 a modal interface, 1 an overlay, 3 a modal that a click on
 * the scene closes.
 */
public class PendingWidgetNode extends StackItem {
    final int parent;
    final int type;

    PendingWidgetNode(int parent, int type) {
        this.parent = parent;
        // Stored so that reading type * -208897661 gives back the type passed in. The two
        // constants must change together.
        this.type = type * -415146709;
    }
}
