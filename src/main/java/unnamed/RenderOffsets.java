/*
 * Holds one static int, baseY, which starts at zero.
 */
package unnamed;

final class RenderOffsets {

    static int baseY;
}
