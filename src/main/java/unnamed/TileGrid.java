/*
 * Holds a buffer and an index; getCell reads bounds.grid by row, then column.
 */
package unnamed;

public class TileGrid {
    public static int getCell(Bounds bounds, int row, int column) {
        return bounds.grid[row][column];
    }

    final ArrayCapacity buffer = new ArrayCapacity();
    int index;
    public static final int CAPACITY = 105;

    TileGrid() {
    }
}
