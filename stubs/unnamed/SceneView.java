/*
 * Stand-in for the renderer's tile picking (the 3D scene is not drawn here): the scene is taken as
 * seen from straight above, 104 by 104 tiles of 4 by 4 pixels from the window's top left corner,
 * tile row 103 at the top.
 */
package unnamed;

final class SceneView {
    static int tileX(int screenX) {
        return Math.min(Math.max(screenX / 4, 0), 103);
    }

    static int tileY(int screenY) {
        return Math.min(Math.max(103 - screenY / 4, 0), 103);
    }
}
