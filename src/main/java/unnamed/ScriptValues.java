package unnamed;

final class ScriptValues {

    /** A component's settings as the int the script stack holds; none is 0. */
    static int toInt(Integer settings, int guard) {
        // Without the null check, unboxing a missing value would throw NullPointerException.
        return settings == null ? 0 : settings;
    }
}
