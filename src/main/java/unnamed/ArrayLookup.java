package unnamed;

final class ArrayLookup {
    /** The array held in object local slot; a slot holding no array fails the script. */
    static ScriptArray resolve(int slot, Object local, int guard) {
        // A null local comes back as null, and a non-array throws ClassCastException.
        return (ScriptArray) local;
    }
}
