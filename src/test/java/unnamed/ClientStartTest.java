/*
 * Starts the client with client.start(null) and checks that it becomes client.instance, then polls
 * for up to five seconds until gameCycle has advanced by at least three, which shows the loop is
 * ticking on its own; stop runs in finally so the loop does not outlive the test.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClientStartTest {
    @Test
    public void startMakesTheClientAndTheLoopTicks() throws Exception {
        int before = client.gameCycle * 1224452417;
        client c = client.start(null);
        try {
            assertSame(c, client.instance);
            long deadline = System.currentTimeMillis() + 5000;
            while (client.gameCycle * 1224452417 - before < 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            assertTrue(client.gameCycle * 1224452417 - before >= 3);
        } finally {
            c.stop();
        }
    }
}
