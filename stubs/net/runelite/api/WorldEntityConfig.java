// Stand-in for the host API type net.runelite.api.WorldEntityConfig: the config of a world entity.
package net.runelite.api;

public interface WorldEntityConfig {
    int getId();

    int getBoundsX();

    int getBoundsY();

    int getBoundsWidth();

    int getBoundsHeight();

    int getCategory();
}
