package unnamed;

/** A decoded channel waiting to be filed into its animation's groups by a LoadTask. */
public class ChannelEntry {
    final MayaAnimation animation;
    final Channel channel;
    final ChannelType type;
    final ChannelMode mode;
    final int target;

    ChannelEntry(MayaAnimation animation, Channel channel, ChannelType type, ChannelMode mode, int target) {
        this.animation = animation;
        this.channel = channel;
        this.type = type;
        this.mode = mode;
        this.target = target;
    }

    /** Files the channel under its target and slot: bones in primaryGroups, others in secondaryGroups. */
    void file() {
        // target must be a valid index into the chosen group array, or this throws.
        Channel[] slots = (type == ChannelType.BONE ? animation.primaryGroups : animation.secondaryGroups)[target];
        int slot = MayaAnimation.mapChannel(mode.id);
        // A mode with no slot (mapChannel below 0), or one past the target's slots, is dropped and
        // not filed.
        if (slot >= 0 && slot < slots.length) {
            slots[slot] = channel;
        }
    }
}
