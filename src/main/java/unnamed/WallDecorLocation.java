package unnamed;

/**
 * The wall decoration at a location; tag stored scaled (read as tag * 2925549189169274633L).
 */
public class WallDecorLocation {

    /**
     * Read only through the factor in the class comment; the raw field is not the tag.
     */
    long tag;
    SceneObjectRecord primaryRecord;
    SceneObjectRecord secondaryRecord;
}
