package unnamed;

/**
 * Which value of its target a keyframe channel drives, by its id in the file. The slot follows
 * MayaAnimation.mapChannel: ids 1-9 are the rotation, translation and scale axes (slots 0-8).
 */
public class ChannelMode implements Identifiable {
    /**
     * One constant for each file id from 0 to 16. The slot a mode fills is chosen by mapChannel
     * from the id alone.
     */
    static final ChannelMode NONE = new ChannelMode(0);
    static final ChannelMode ROTATE_X = new ChannelMode(1);
    static final ChannelMode ROTATE_Y = new ChannelMode(2);
    static final ChannelMode ROTATE_Z = new ChannelMode(3);
    static final ChannelMode TRANSLATE_X = new ChannelMode(4);
    static final ChannelMode TRANSLATE_Y = new ChannelMode(5);
    static final ChannelMode TRANSLATE_Z = new ChannelMode(6);
    static final ChannelMode SCALE_X = new ChannelMode(7);
    static final ChannelMode SCALE_Y = new ChannelMode(8);
    static final ChannelMode SCALE_Z = new ChannelMode(9);
    static final ChannelMode MODE_10 = new ChannelMode(10);
    static final ChannelMode MODE_11 = new ChannelMode(11);
    static final ChannelMode MODE_12 = new ChannelMode(12);
    static final ChannelMode MODE_13 = new ChannelMode(13);
    static final ChannelMode MODE_14 = new ChannelMode(14);
    static final ChannelMode MODE_15 = new ChannelMode(15);
    static final ChannelMode MODE_16 = new ChannelMode(16);

    /**
     * The value the file stores for this mode. ChannelEntry.file passes it to mapChannel.
     */
    final int id;

    ChannelMode(int id) {
        this.id = id;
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
