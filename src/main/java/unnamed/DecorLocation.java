package unnamed;

/**
 * The ground decoration at a location; tag stored scaled (read as tag * 896773410149771737L).
 */
public class DecorLocation {

    /**
     * Scale this before comparing it with another object's tag.
     */
    long tag;
    SceneObjectRecord record;
}
