package unnamed;

/** What shows a text editor and repaints it. */
public interface ViewHost {
    void repaint();
}
