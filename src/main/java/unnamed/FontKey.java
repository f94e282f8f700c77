package unnamed;

/**
 * The label fonts, by a map element's text size (layer 0, 1, 2). Each shows from a zoom on:
 * smaller text needs more pixels per tile.
 */
public class FontKey {
    static final FontKey DEFAULT = new FontKey(4.0F);

    static final FontKey MEDIUM = new FontKey(2.0F);

    static final FontKey LARGE = new FontKey(1.0F);

    final float minScale;

    FontKey(float minScale) {
        this.minScale = minScale;
    }

    static FontKey of(int layer, int guard) {
        // Layers outside 0-2 give null, which isReady cannot take.
        return layer == 0 ? DEFAULT : layer == 1 ? MEDIUM : layer == 2 ? LARGE : null;
    }

    /** True when labels in this font are drawn at scale pixels per tile. */
    static boolean isReady(FontKey key, float scale, byte guard) {
        // Small text needs 4 pixels per tile, so at scale 2.0 only the medium and large fonts
        // show.
        return scale >= key.minScale;
    }

    /** Decodes an image in the sprite layout of IconLoader. */
    static MapIcon decodeIcon(byte[] data, byte guard) {
        return IconLoader.decode(data);
    }
}
