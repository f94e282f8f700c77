package unnamed;

/** Files one block [start, end) of an animation's decoded channels, on the shared executor. */
public class LoadTask implements Runnable {
    final MayaAnimation animation;
    final int start;
    final int end;
    final ChannelEntry[] entries;

    LoadTask(MayaAnimation animation, int start, int end, ChannelEntry[] entries) {
        this.animation = animation;
        this.start = start;
        this.end = end;
        this.entries = entries;
    }

    @Override
    public void run() {
        // Covers start up to end - 1, so tasks with adjacent ranges never file an entry twice.
        for (int index = start; index < end; index++) {
            entries[index].file();
        }
    }
}
