package unnamed;

/** A whole source region drawn over a whole map area. */
public class SingleRegion extends RegionBase {
    SingleRegion(int regionId, int plane) {
        super(regionId, plane, 0, 0, 0, 0, 64);
    }
}
