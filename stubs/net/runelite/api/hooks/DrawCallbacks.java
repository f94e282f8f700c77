/* Stand-in for the host API's hooks.DrawCallbacks: the host renderer's hooks into the client's scene. */
package net.runelite.api.hooks;

/**
 * RuneLite's DrawCallbacks declares many more hooks than this one.
 */
public interface DrawCallbacks {
    void despawnWorldView(Object worldView);
}
