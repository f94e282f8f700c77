package unnamed;

/**
 * The game object at a location; tag stored scaled (read as tag * -2818385522615033631L).
 */
public class GameObjectLocation {

    /**
     * Stored scaled. Multiply it as the class comment says before reading any field packed in it.
     */
    long tag;
    SceneObjectRecord record;
}
