/* Stand-in for the host API's hooks.Callbacks: where the client posts its events to the host. */
package net.runelite.api.hooks;

/**
 * RuneLite's Callbacks declares more hooks than these two.
 */
public interface Callbacks {
    void post(Object event);

    void postDeferred(Object event);
}
