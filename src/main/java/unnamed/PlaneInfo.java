package unnamed;

/** The plane a world view stands on, as the ambient sounds read it. */
public class PlaneInfo {
    final MapView view;

    PlaneInfo(MapView view) {
        this.view = view;
    }

    int getValue(int guard) {
        // The plane is stored scaled, so it is read back through this multiplier.
        return this.view.plane * 267563645;
    }
}
