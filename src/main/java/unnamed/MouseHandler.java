package unnamed;

public class MouseHandler {
    /** The listener mouse events go to; cleared under its own lock. */
    static Object listener;

    // the handler EntityScene.attachListeners adds to a component: it keeps the pointer position and the focus
    static final Events instance = new Events();

    static final class Events extends java.awt.event.MouseAdapter implements java.awt.event.FocusListener {
        /**
         * -1 means the pointer is not over the component. It starts that way and is set back to -1
         * on mouse exit.
         */
        int x = -1;
        int y = -1;
        boolean focused;

        @Override
        public void mouseMoved(java.awt.event.MouseEvent event) {
            this.x = event.getX();
            this.y = event.getY();
        }

        @Override
        public void mouseDragged(java.awt.event.MouseEvent event) {
            // A drag moves the pointer too, so the position keeps tracking while a button is held.
            this.mouseMoved(event);
        }

        @Override
        public void mouseExited(java.awt.event.MouseEvent event) {
            this.x = -1;
            this.y = -1;
        }

        @Override
        public void focusGained(java.awt.event.FocusEvent event) {
            // Focus state alone; the pointer position is kept separately and is not reset by focus
            // changes.
            this.focused = true;
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent event) {
            this.focused = false;
        }
    }
}
