package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Receives the window's keys and focus. Key codes are the client's own: 13 escape, 81 shift, 82
 * ctrl, 84 enter, 85 backspace, 96 to 99 left, right, up, down, 101 delete, 102 home, 103 end, 104
 * page up, 105 page down, 48 A, 65 C, 66 V, 67 X. A handler returns true when it consumed the event.
 */
public interface InputHandler {
    boolean onKeyPressed(int code, byte guard);

    boolean onCharPressed(char character, int guard);

    boolean onCharTyped(char character);

    boolean onKeyCancel(int code, int guard);

    boolean onKeyAction(int code);

    boolean onKeyRepeat(int code);

    boolean onKeyFinish(int code);

    boolean onKeyReset(int code);

    boolean onKeyAbort(int code);

    boolean onFocusChanged(boolean focused, int guard);

    boolean onWindowActive(boolean active);

    boolean onWindowInactive(boolean active);

    /** The client's code of an AWT key, or -1 for a key it has none for. */
    static int codeOf(int keyCode) {
        // Only the keys listed here reach a handler. Every other key maps to -1 and the listeners
        // drop it.
        switch (keyCode) {
            case KeyEvent.VK_ESCAPE: return 13;
            case KeyEvent.VK_SHIFT: return 81;
            case KeyEvent.VK_CONTROL: return 82;
            case KeyEvent.VK_ENTER: return 84;
            case KeyEvent.VK_BACK_SPACE: return 85;
            case KeyEvent.VK_LEFT: return 96;
            case KeyEvent.VK_RIGHT: return 97;
            case KeyEvent.VK_UP: return 98;
            case KeyEvent.VK_DOWN: return 99;
            case KeyEvent.VK_DELETE: return 101;
            case KeyEvent.VK_HOME: return 102;
            case KeyEvent.VK_END: return 103;
            case KeyEvent.VK_PAGE_UP: return 104;
            case KeyEvent.VK_PAGE_DOWN: return 105;
            case KeyEvent.VK_A: return 48;
            case KeyEvent.VK_C: return 65;
            case KeyEvent.VK_V: return 66;
            case KeyEvent.VK_X: return 67;
            default: return -1;
        }
    }

    /** The window's events, waiting for the game loop to run them in order (client.tick). */
    ConcurrentLinkedQueue<Runnable> PENDING = new ConcurrentLinkedQueue<>();

    /**
     * Runs on the game loop. poll goes on until the queue is empty, so events queued during the
     * pass are run in the same pass.
     */
    static void runPending() {
        for (Runnable event; (event = PENDING.poll()) != null; ) {
            event.run();
        }
    }

    /**
     * Hands the component's key and focus events to the handler, on the game loop: a press (a held
     * key's repeats too), its release, each typed character, and focus. Mouse presses and drags go
     * to the editor of the handler's focused field, at the point within its view: a press places the
     * caret (shift extends, ctrl selects words; a second press soon after selects the word and a
     * third the line), a drag extends the selection.
     */
    static void attach(Component component, InputController handler) {
        // Without this, AWT takes tab for focus traversal and the key listener never sees it.
        component.setFocusTraversalKeysEnabled(false);
        component.addKeyListener(new KeyListener() {
            // Indexed by the client's code, and every code is below 256. It tells a first press
            // from an auto-repeat.
            final boolean[] held = new boolean[256];

            @Override
            public void keyPressed(KeyEvent event) {
                int code = codeOf(event.getKeyCode());
                if (code >= 0) {
                    // Read on the AWT thread before queuing, so the queued event keeps this
                    // press's own repeat state.
                    boolean repeat = held[code];
                    held[code] = true;
                    PENDING.add(() -> {
                        if (repeat) {
                            handler.onKeyRepeat(code);
                        } else {
                            handler.onKeyPressed(code, (byte) 1);
                        }
                    });
                }
            }

            @Override
            public void keyReleased(KeyEvent event) {
                int code = codeOf(event.getKeyCode());
                if (code >= 0) {
                    // Cleared on release, so the next press of the key counts as a first press
                    // again.
                    held[code] = false;
                    PENDING.add(() -> handler.onKeyCancel(code, 0));
                }
            }

            @Override
            public void keyTyped(KeyEvent event) {
                char character = event.getKeyChar();
                // Characters typed with ctrl held are left out, so shortcuts insert no text.
                if (character != KeyEvent.CHAR_UNDEFINED && !event.isControlDown()) {
                    PENDING.add(() -> handler.onCharTyped(character));
                }
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // The target is looked up when the event runs on the game loop, not when the click
                // arrives.
                PENDING.add(() -> {
                    ComponentData target = handler.getTarget();
                    // Skipped unless the target, its reference and its connectionInfo are all set.
                    if (target != null && target.reference != null && target.connectionInfo != null) {
                        // Subtracting viewX and viewY makes the point relative to the view.
                        target.reference.handleClick(event.getX() - target.connectionInfo.viewX, event.getY() - target.connectionInfo.viewY, event.isControlDown(), event.isShiftDown(), (byte) 0);
                    }
                });
            }

            @Override
            public void mouseDragged(MouseEvent event) {
                PENDING.add(() -> {
                    ComponentData target = handler.getTarget();
                    if (target != null && target.reference != null && target.connectionInfo != null) {
                        target.reference.handleDragUpdate(event.getX() - target.connectionInfo.viewX, event.getY() - target.connectionInfo.viewY);
                    }
                });
            }
        };
        component.addMouseListener(mouse);
        // Also registered as a motion listener, because otherwise mouseDragged is never called.
        component.addMouseMotionListener(mouse);
        component.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent event) {
                PENDING.add(() -> handler.onFocusChanged(true, 0));
            }

            @Override
            public void focusLost(FocusEvent event) {
                PENDING.add(() -> handler.onFocusChanged(false, 0));
            }
        });
    }
}
