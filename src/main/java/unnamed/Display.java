package unnamed;

import java.awt.Canvas;

final class Display {
    /** Shows the finished frame: a canvas that is showing gets repainted. */
    static void flush(Canvas canvas) {
        // A null canvas is skipped. repaint only asks AWT to paint later.
        if (canvas != null) {
            canvas.repaint();
        }
    }
}
