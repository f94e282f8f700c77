package unnamed;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.hooks.Callbacks;

/** The events the client posts to the host during a test (every test that watches the host). */
class PostedEvents implements Callbacks {
    final List<Object> posted = new ArrayList<>();

    /** Makes client.instance a client whose host records its events here. */
    static PostedEvents install() {
        PostedEvents events = new PostedEvents();
        // Replaces the previous test's client and host.
        client.instance = new client(events);
        return events;
    }

    @Override
    public void post(Object event) {
        posted.add(event);
    }

    /**
     * Deferred events go into the same list, so tests see both kinds in the order they were sent.
     */
    @Override
    public void postDeferred(Object event) {
        posted.add(event);
    }

    /** How many events of the type were posted (H's tests). */
    long count(Class<?> type) {
        return posted.stream().filter(type::isInstance).count();
    }
}
