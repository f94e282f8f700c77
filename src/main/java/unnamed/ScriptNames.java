/*
 * Returns a component's settings field unchanged, null included.
 */
package unnamed;

final class ScriptNames {

    static Integer getSettings(ComponentData component, int guard) {
        return component.settings;
    }
}
