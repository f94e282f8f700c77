package unnamed;

final class WidgetLookup {
    /** The component, or its created child at childIndex (-1 for the component itself); null if either is missing. */
    static ComponentData getChild(Widgets widgets, int id, int childIndex, int guard) {
        ComponentData component = widgets.get(id, guard);
        if (childIndex == -1 || component == null) {
            return component;
        }
        ComponentData[] children = component.children;
        // A negative or too large index, or a component with no created children, gives null and
        // never throws.
        return children != null && childIndex >= 0 && childIndex < children.length ? children[childIndex] : null;
    }
}
