/*
 * Two shared instances, ON holding 1 and OFF holding 0, each storing its value scaled.
 */
package unnamed;

public class Toggle {
    final int value;

    public static final Toggle ON = new Toggle(1);

    static final Toggle OFF = new Toggle(0);

    Toggle(int value) {
        this.value = 1502894961 * value;
    }
}
