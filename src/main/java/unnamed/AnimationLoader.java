package unnamed;

/**
 * Animation definitions by id: file id of group 12 of the config archive, decoded from its opcode
 * stream, then defaulted, and kept in AnimationDefinition.framesCache.
 */
public class AnimationLoader {
    static final int GROUP = 12;

    static AnimationDefinition load(int id) {
        // A cached definition skips decoding entirely.
        AnimationDefinition cached = (AnimationDefinition) AnimationDefinition.framesCache.get(id);
        if (cached != null) {
            return cached;
        }
        // A missing archive or file still gives a defaulted definition, which is cached so it is
        // not looked up again.
        byte[] data = client.archives[2] == null ? null : client.archives[2].getFile(GROUP, id);
        AnimationDefinition definition = new AnimationDefinition();
        definition.animationId = id;
        if (data != null) {
            definition.decodeLoop(new Buffer(data), 0);
        }
        definition.resetDefaultsD(0);
        // The cache's put takes the value first and the id second.
        AnimationDefinition.framesCache.put(definition, id);
        return definition;
    }
}
