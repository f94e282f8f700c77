// Stand-in for the host API type net.runelite.api.worldmap.WorldMapRegion: one region of the
// world map.
package net.runelite.api.worldmap;

import java.util.Collection;

public interface WorldMapRegion {
    Collection getMapIcons();
}
