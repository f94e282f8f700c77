/*
 * Holds static constants and a mutable offset; the constructor throws, so no instance is made.
 */
package unnamed;

public class ConfigConstants {

    static final int MASK = 7;

    public static final int LIMIT_SIZE = 9;

    public static int offset = -530749407;

    ConfigConstants() throws Throwable {
        throw new Error();
    }
}
