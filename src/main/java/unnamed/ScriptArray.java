/*
 * Holds a script-made array: an int[] for ArrayType.INT, otherwise a String[], both allocated at
 * capacity and filled, while size is kept separately from the array's length.
 */
package unnamed;

import java.util.Arrays;

/** An array a script made (opcode 44): ints or strings, every element first set to fill. */
public class ScriptArray {
    final ArrayType type;
    final int size;
    boolean writable = true;
    final Object values;

    ScriptArray(ArrayType type, Object fill, int size, int capacity) {
        this.type = type;
        this.size = size;
        if (type == ArrayType.INT) {
            int[] ints = new int[capacity];
            // The fill must be an Integer here; any other object fails the cast.
            Arrays.fill(ints, (Integer) fill);
            this.values = ints;
        } else {
            String[] strings = new String[capacity];
            Arrays.fill(strings, fill);
            this.values = strings;
        }
    }

    int[] ints(int guard) {
        return (int[]) values;
    }

    Object[] strings(int guard) {
        return (String[]) values;
    }
}
