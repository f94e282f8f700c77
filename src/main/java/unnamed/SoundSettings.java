package unnamed;

/** The sound volumes as the audio side reads them from the preferences. */
public interface SoundSettings {
    int getSoundEffectVolumeAt(int guard);

    int getAreaVolume(byte guard);

    int getAreaVolumeValue();

    int getSoundVolume();

    int getSoundVolumeRaw();

    int getSoundVolumeScaled();

    int getSoundVolumeSigned();

    int getSoundVolumeOffset();

    int getSoundVolumeCurrent();
}
