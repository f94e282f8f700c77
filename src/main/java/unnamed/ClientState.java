package unnamed;

final class ClientState {
    static final SoundMixer soundMixer = new SoundMixer();

    /** Draws the map icon of the object on the tile, if any, into the minimap sprite (4 pixels a tile). */
    static void drawMinimapTile(int level, int x, int y, int color, int shade, int guard) {
        long tag = client.worldViews.topLevelView.scene.objectTag(level, x, y);
        if (tag != 0L) {
            // Four pixels a tile in a 512-wide sprite, so one tile is 2048 pixels deep. y is
            // flipped (103 - y), so tile (0, 103) starts at 24624.
            int offset = 24624 + x * 4 + (103 - y) * 2048;
            int[] pixels = Minimap.sprite.pixels;
            for (int i = 0; i < 3; i++) {
                pixels[offset + i] = color;
                // The row below, 512 pixels on, gets the shade.
                pixels[offset + i + 512] = shade;
            }
        }
    }
}
