package unnamed;

/** A sound played at a frame of an animation (opcode 14). */
public class FrameEvent {
    /**
     * All five values are fixed when the event is built.
     */
    final int id;
    final int volume;
    final int loops;
    final int delay;
    final int range;

    FrameEvent(int id, int volume, int loops, int delay, int range) {
        this.id = id;
        this.volume = volume;
        this.loops = loops;
        this.delay = delay;
        this.range = range;
    }
}
