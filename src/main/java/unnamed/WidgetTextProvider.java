package unnamed;

final class WidgetTextProvider {
    /** The verb of the component's spell, e.g. for "verb -> target"; null when it has none. */
    static String getActionName(ComponentData component, int guard) {
        // Set by opcode 6 of the component file; stays null without it.
        return component.targetVerb;
    }
}
