/*
 * A rectangle's size and position, set once by the constructor; grid starts null.
 */
package unnamed;

public class Bounds {

    int[][] grid;

    // a rectangle, for WorldEntityDefinition
    int width;

    int height;

    int x;

    int y;

    Bounds(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
