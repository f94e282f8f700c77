package unnamed;

/** An object placed on a tile: its definition id, type and orientation (0..3), stored scaled. */
public class LocObject {
    final int objectId;

    final int type;

    final int orientation;

    LocObject(int objectId, int type, int orientation) {
        // Stored scaled, so the raw fields cannot be compared with plain ids.
        this.objectId = objectId * 1370245949;
        this.type = type * -1741192539;
        this.orientation = orientation * 576522919;
    }
}
