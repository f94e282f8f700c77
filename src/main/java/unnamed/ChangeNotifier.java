package unnamed;

final class ChangeNotifier {
    /** A preference changed: the loaded preferences are written back to their file. */
    static void notifyChanged(int guard) {
        // Nothing is saved before the preferences load, because until then there is nothing to
        // write.
        if (ClientGlobals.preferences != null) {
            Session.saveToFile();
        }
    }
}
