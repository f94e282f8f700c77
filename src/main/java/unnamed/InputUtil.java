package unnamed;

final class InputUtil {
    /** Marks the component to be drawn again; a null component is left alone. */
    static void invalidateWidget(ComponentData component, byte guard) {
        if (component != null) {
            Widgets.invalidate(component, guard);
        }
    }
}
