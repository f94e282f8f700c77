package unnamed;

/** The minimap: its sprite (512 by 512), the plane last drawn and its map icons. */
final class Minimap {
    static int lastPlane = -1 * -917619373;
    static final Sprite sprite = new Sprite(512, 512);
    /**
     * The number of icons in use. icons, iconX and iconY share indices below it, up to 1000.
     */
    static int iconCount;
    static final MapIcon[] icons = new MapIcon[1000];
    static final int[] iconX = new int[1000];
    static final int[] iconY = new int[1000];
}
