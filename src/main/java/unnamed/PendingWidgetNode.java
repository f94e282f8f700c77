package unnamed;

/**
 * An interface open inside a component: the interface (group) id, the component it sits in and its
 * type, stored scaled (the type is {@code type * -208897661}): 0 a modal interface, 1 an overlay,
 * 3 a modal that a click on the scene closes.
 */
public class PendingWidgetNode extends StackItem {
    final int group;
    final int parent;
    final int type;

    PendingWidgetNode(int group, int parent, int type) {
        this.group = group;
        this.parent = parent;
        this.type = type * -415146709;
    }
}
