/*
 * Stand-in for the host program that loads the client: it creates and starts the client, as a
 * host would, and its Callbacks print each posted event as one line.
 */
package host;

import net.runelite.api.hooks.Callbacks;
import unnamed.client;

public final class Host implements Callbacks {
    public static void main(String[] args) {
        client.start(new Host());
    }

    @Override
    public void post(Object event) {
        System.out.println("event " + event);
    }

    /**
     * Prints at once; RuneLite's host posts deferred events later, not during the call.
     */
    @Override
    public void postDeferred(Object event) {
        System.out.println("deferred event " + event);
    }
}
