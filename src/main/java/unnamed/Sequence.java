package unnamed;

/** The animation sequence an actor plays: its id (-1 none) and its current frame. */
public class Sequence {
    int id = -1;

    int frame;

    AnimationDefinition getDefinition(int guard) {
        // An id of -1 means no sequence, so no definition is looked up and null is returned.
        return this.id == -1 ? null : Definitions.getAnimation(this.id, guard);
    }

    int getId(short guard) {
        return this.id;
    }

    void setId(int id, byte guard) {
        this.id = id;
    }

    void restart(int guard) {
        // Only the frame resets; the id stays the same.
        this.frame = 0;
    }

    boolean isPlaying(int guard) {
        return this.id != -1;
    }
}
