package unnamed;

public class FlightMode {

    static int value;

    // the audibility mode of an ambient sound: 0 heard from any view, 1 only from the owner's
    // view, 2 from the owner's view or when the owner has no view
    static final FlightMode ANY = new FlightMode(0);
    static final FlightMode OWN_VIEW = new FlightMode(1);
    static final FlightMode OWN_OR_NONE = new FlightMode(2);
    static final FlightMode defaultMode = ANY;

    final int id;

    FlightMode(int id) {
        // Stored scaled; unscale it before comparing with 0, 1 or 2.
        this.id = id * -238201619;
    }

    static FlightMode forId(int id) {
        // Any id other than 1 or 2 gives ANY, heard from every view.
        return id == 1 ? OWN_VIEW : id == 2 ? OWN_OR_NONE : ANY;
    }
}
