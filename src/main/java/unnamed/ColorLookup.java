package unnamed;

public class ColorLookup {
    /** The colour of an overlay's definition, or defaultColor when the cache has none. */
    static int colorFor(int overlay, int defaultColor, int guard) {
        OverlayDefinition definition = WorldEntityDefinition.loadConfig(overlay, 2000000000);
        // An overlay that was not decoded from the cache falls back to defaultColor.
        return definition.decoded ? definition.color : defaultColor;
    }
}
