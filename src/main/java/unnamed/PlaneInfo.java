package unnamed;

/** The plane a world view stands on. */
public class PlaneInfo {
    int plane;

    int getValue(int guard) {
        return this.plane;
    }
}
