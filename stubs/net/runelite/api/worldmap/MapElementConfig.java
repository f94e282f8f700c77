// Stand-in for the host API type net.runelite.api.worldmap.MapElementConfig: the config of one
// world map element.
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

public interface MapElementConfig {
    SpritePixels getMapIcon(boolean selected);

    int getCategory();
}
