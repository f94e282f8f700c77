package unnamed;

/**
 * preferences is null until it loads, which ClientSettings and ChangeNotifier both check for.
 */
final class ClientGlobals {
    /** The preferences, loaded at start (Session.loadFromFile). */
    static Session preferences;
}
