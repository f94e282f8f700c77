/*
 * Stand-in for the audio device's mixer (this machine has no sound device): it holds the streams
 * that would be mixed to the output, in the order they were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SoundMixer {
    final List<SpotAnimation> streams = new ArrayList<>();

    void addStream(SpotAnimation stream) {
        this.streams.add(stream);
    }

    void removeStream(SpotAnimation stream) {
        this.streams.remove(stream);
    }
}
