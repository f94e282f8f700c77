package unnamed;

/**
 * chatWidget is null until set, so readers must check it first.
 */
final class ChatState {
    /** The chat box widget, once the interface has one. */
    static ComponentData chatWidget;
}
