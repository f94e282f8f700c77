package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Which keys are held, by the client's key codes (81 shift, 82 control, 86 alt). */
public class Keyboard extends KeyAdapter {
    final boolean[] pressed = new boolean[128];

    boolean isKeyDown(int key, short guard) {
        return this.pressed[key];
    }

    static int codeOf(int awtCode) {
        switch (awtCode) {
            case KeyEvent.VK_SHIFT:
                return 81;
            case KeyEvent.VK_CONTROL:
                return 82;
            case KeyEvent.VK_ALT:
                return 86;
            default:
                return -1;
        }
    }

    @Override
    public void keyPressed(KeyEvent event) {
        int key = codeOf(event.getKeyCode());
        if (key >= 0) {
            this.pressed[key] = true;
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
        int key = codeOf(event.getKeyCode());
        if (key >= 0) {
            this.pressed[key] = false;
        }
    }
}
