package unnamed;

/** What a world view holds: the main world, or a world entity's own small world. */
public final class EntityKind {
    /**
     * Compare by reference; neither constant carries any data.
     */
    public static final EntityKind DEFAULT = new EntityKind();
    public static final EntityKind ENTITY = new EntityKind();
}
