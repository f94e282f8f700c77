// Stand-in for the host API type net.runelite.api.SpritePixels: a sprite.
package net.runelite.api;

public interface SpritePixels {
    int getWidth();

    int getHeight();

    int[] getPixels();
}
