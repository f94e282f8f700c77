package unnamed;

final class ItemChecks {

    /** Flag bit 2 of a script event: its first argument is a plain id. */
    static boolean matchesIdType(int flags, int guard) {
        // Only bit 2 is tested. Flags 3 and 6 both match, while 1 does not.
        return (flags & 2) != 0;
    }
}
