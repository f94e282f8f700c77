package unnamed;

/**
 * The wall at a location; tag stored scaled (read as tag * 5837733256398399769L).
 */
public class WallLocation {

    /**
     * Read only through the factor in the class comment; the raw field is not the tag.
     */
    long tag;
    SceneObjectRecord primaryRecord;
    SceneObjectRecord secondaryRecord;
}
