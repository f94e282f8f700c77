/*
 * Loads a script by id through ClientHooks.loadScript, passing the guard along.
 */
package unnamed;

final class PathCalculator {

    static Script getScript(int id, int guard) {
        return ClientHooks.loadScript(id, guard);
    }
}
