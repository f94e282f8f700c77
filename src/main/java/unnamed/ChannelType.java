package unnamed;

/**
 * What a keyframe channel animates, by its id in the file: a bone (nine slots: rotation, translation
 * and scale, x, y and z each) or one value of another kind.
 */
public class ChannelType implements Identifiable {
    static final ChannelType NONE = new ChannelType(0, 0);
    /**
     * ChannelEntry picks the bone groups by identity with BONE, so a bone channel's type must be
     * this instance.
     */
    static final ChannelType BONE = new ChannelType(1, 9);
    static final ChannelType KIND_2 = new ChannelType(2, 1);
    static final ChannelType KIND_3 = new ChannelType(3, 1);
    static final ChannelType CURVE = new ChannelType(4, 1);
    static final ChannelType KIND_5 = new ChannelType(5, 1);

    final int id;
    /**
     * The slots per target: BONE has 9, the other kinds have 1, and NONE has 0.
     */
    final int slots;

    ChannelType(int id, int slots) {
        this.id = id;
        this.slots = slots;
    }

    /** The number of slots a target of this type has. */
    int size(int unused) {
        return slots;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getIdWith(int guard) {
        return id;
    }
}
