package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Fetches a URL's bytes on a thread of its own (http:, https: and file: URLs). */
final class HttpRequests {
    static final HttpRequests requester = new HttpRequests();

    Request open(URL url, int guard) {
        Request request = new Request(url);
        Thread thread = new Thread(request, "http-request");
        // Daemon, so a fetch still running does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
        return request;
    }

    /** One fetch; getBytes is null when it failed. */
    static final class Request implements Runnable {
        final URL url;
        volatile boolean done;
        /**
         * Volatile, so the polling thread sees the bytes once it sees done.
         */
        volatile byte[] bytes;

        Request(URL url) {
            this.url = url;
        }

        @Override
        public void run() {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                client.logger.warn("fetching {} failed", url, e);
            } finally {
                // Set last, on failure too. A poller that sees done finds either the bytes or
                // null.
                done = true;
            }
        }

        boolean isDone(int guard) {
            return done;
        }

        byte[] getBytes(byte guard) {
            return bytes;
        }
    }
}
