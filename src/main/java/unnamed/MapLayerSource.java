package unnamed;

/** A source of a map layer, marked by a one-letter type code. */
public class MapLayerSource {
    char typeCode;

    boolean isValid() {
        // An unset typeCode keeps the char default 0, which counts as invalid.
        return this.typeCode != 0;
    }
}
