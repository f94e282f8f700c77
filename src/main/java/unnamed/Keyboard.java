/*
 * Tracks which keys are held by listening to AWT key events and storing them by the client's key
 * codes. Other keys are ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Which keys are held, by the client's key codes (InputHandler.codeOf: 81 shift, 82 ctrl). */
public class Keyboard extends KeyAdapter {
    final boolean[] pressed = new boolean[256];

    boolean isKeyDown(int key, short guard) {
        return this.pressed[key];
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // codeOf returns -1 for keys it does not know, and those are skipped. Every other code is
        // at most 105, so it fits the 256 slots.
        int key = InputHandler.codeOf(event.getKeyCode());
        if (key >= 0) {
            this.pressed[key] = true;
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
        int key = InputHandler.codeOf(event.getKeyCode());
        if (key >= 0) {
            this.pressed[key] = false;
        }
    }
}
