/* Stand-in for the host API's Preferences: the client's stored settings as the host sees them. */
package net.runelite.api;

public interface Preferences {
    String getRememberedUsername();

    void setRememberedUsername(String username);

    boolean getHideUsername();

    int getSoundEffectVolume();

    void setSoundEffectVolume(int volume);

    int getAreaSoundEffectVolume();

    void setAreaSoundEffectVolume(int volume);
}
