package unnamed;

final class NameNormalizer {
    /**
     * The form two names are compared in: lower case, underscores as spaces, runs of spaces as
     * one, no spaces at the ends. A null name gives null.
     */
    static String normalize(String name) {
        if (name == null) {
            return null;
        }
        // Underscores become spaces before trimming, so "_bob_" becomes "bob". toLowerCase uses
        // the default locale.
        return name.replace('_', ' ').trim().replaceAll(" +", " ").toLowerCase();
    }

    /** hash * 31 + char over the text, as the archive indexes key their named groups. */
    static int hash(String text, int guard) {
        int hash = 0;
        for (int i = 0; i < text.length(); i++) {
            // (hash << 5) - hash is hash * 31. Overflow wraps, as int arithmetic does.
            hash = (hash << 5) - hash + text.charAt(i);
        }
        return hash;
    }
}
