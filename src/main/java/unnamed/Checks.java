/*
 * Static helpers: one tests whether an int is absent from an Interop's value set, the other stores
 * a key and int into a ValueCache. The constructor throws, so the class is never instantiated.
 */
package unnamed;

public final class Checks {

    static final int MAX_INT = 2147483647;

    public static boolean notContains(Interop interop, int value) {
        return !interop.values.contains(value);
    }

    public static void putEntry(ValueCache cache, Key key, int value) {
        if(cache == null) {
            cache.load(value);
        }

        cache.put(key, value);
    }

    Checks() throws Throwable {
        throw new Error();
    }
}
