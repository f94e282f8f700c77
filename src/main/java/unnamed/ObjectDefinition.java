package unnamed;

/** The definition of a scene object. */
public class ObjectDefinition {
    // collision and footprint (clipType read * 2058695473, sizeX * -1969198077, sizeY * -729016067)
    int clipType;
    /**
     * The defaults are in scaled form, like the values decode stores. Plain values here would be
     * misread.
     */
    int sizeX = 1320853163;
    int sizeY = -136133547;
    /**
     * Both flags stay false unless decode meets opcodes 4 and 5.
     */
    boolean solid;
    boolean markable;

    boolean isMarkable(int guard) {
        return markable;
    }

    // the map icon shown on the minimap (read * -610747083; -1 for none)
    int mapIconId = -1 * -2047382243;

    // for world map icons: variant object ids (null for none), the object an animated icon
    // steps through, the wall colour flag (read * 1243669917) and the map scene sprite (read
    // * -1270488351; -1 for none)
    int[] multiModelIds;
    int animationId;
    int flag;
    int mapSceneId = -1 * -11083487;

    // the ambient sound the object gives off (a ProjectileDefinition id; -1 for none)
    int ambientSoundId = -1;
}
