package unnamed;

final class ColorTag {
    /** The tag that starts text in the colour (0xRRGGBB). */
    static String colorStart(int color, byte guard) {
        // There is no zero padding: 0x0000ff gives <col=ff>.
        return "<col=" + Integer.toHexString(color) + ">";
    }
}
