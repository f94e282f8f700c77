/*
 * Stand-in for the audio device's mixer stream (this machine has no sound device): it keeps the
 * stream's sound, volume, fade (start volume, target, start time, length, easing), loop count and
 * play state, and counts a one-pass stream as finished once its play time has passed.
 */
package unnamed;

public class SpotAnimation {
    final Model2 sound;
    final int pitch;
    int volume;
    int loopCount;
    boolean started;
    long startTime;

    int targetVolume;
    int startVolume;
    long fadeStartTime;
    int fadeDuration;
    EasingType fadeEasing;

    SpotAnimation(Model2 sound, int pitch, int volume) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
        this.targetVolume = volume;
        this.startVolume = volume;
        this.fadeEasing = EasingType.defaultType;
    }

    /** A stream of the sound at pitch percent (100 plays it as recorded); null without a sound. */
    static SpotAnimation create(Model2 sound, int pitch, int volume) {
        return sound == null ? null : new SpotAnimation(sound, pitch, volume);
    }

    int getVolume() {
        return this.volume;
    }

    void setVolume(int volume) {
        this.volume = volume;
    }

    /** -1 loops for ever, 0 plays once, n plays n more times. */
    void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    void start() {
        this.started = true;
        this.startTime = Clock.now(0);
    }

    boolean isPlaying() {
        if (this.loopCount < 0 || !this.started) {
            return true;
        }
        long length = this.sound.lengthMillis() * 100 / Math.max(this.pitch, 1) * (this.loopCount + 1);
        return Clock.now(0) - this.startTime < length;
    }
}
