/* Stand-in for the host API type net.runelite.api.AmbientSoundEffect: an ambient sound area. */
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface AmbientSoundEffect {
    int getSoundEffectId();

    int[] getBackgroundSoundEffectIds();

    LocalPoint getMinPosition();

    LocalPoint getMaxPosition();

    int getPlane();
}
