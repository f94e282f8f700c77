package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.locks.LockSupport;
import net.runelite.api.hooks.Callbacks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's start: makes the client, opens its window and runs the game loop, a thread that
 * ticks at a steady rate.
 */
public final class client implements Runnable {
    public static final Logger logger = LoggerFactory.getLogger(client.class);

    static final long TICK_NANOS = 20_000_000L;

    /** The one client object; the host reaches it here. */
    public static client instance;

    /** Game loop ticks, stored scaled: the count is {@code gameCycle * 1224452417}. */
    public static int gameCycle;

    final Callbacks callbacks;

    public Frame frame;

    public Canvas canvas;

    volatile boolean running;

    Thread loop;

    client(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static void main(String[] args) {
        start(null);
    }

    /** Makes the client with the host's callbacks, opens its window where there is a display, and starts the loop. */
    public static client start(Callbacks callbacks) {
        client c = new client(callbacks);
        instance = c;
        if (!GraphicsEnvironment.isHeadless()) {
            c.openWindow();
        }
        c.running = true;
        c.loop = new Thread(c, "game-loop");
        c.loop.start();
        return c;
    }

    void openWindow() {
        this.canvas = new Canvas();
        this.canvas.setBackground(Color.BLACK);
        this.canvas.setSize(765, 503);
        this.frame = new Frame("client");
        this.frame.add(this.canvas);
        this.frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                client.this.stop();
            }
        });
        this.frame.pack();
        this.frame.setVisible(true);
    }

    public Callbacks getCallbacks() {
        return this.callbacks;
    }

    @Override
    public void run() {
        long next = System.nanoTime();
        while (this.running) {
            try {
                this.tick();
            } catch (RuntimeException e) {
                logger.error("game loop tick failed", e);
            }
            next += TICK_NANOS;
            LockSupport.parkNanos(next - System.nanoTime());
        }
    }

    void tick() {
        gameCycle += -1510611263;
    }

    public void stop() {
        this.running = false;
        if (this.frame != null) {
            this.frame.dispose();
        }
    }
}
