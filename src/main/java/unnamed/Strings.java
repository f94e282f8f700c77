package unnamed;

/**
 * Texts the code keeps out of sight. Their wording is not in this project, so they stay unset:
 * no action matches hiddenOption and a world entity's default name is null.
 */
public class Strings {
    static String hiddenOption;

    /**
     * Stays null, so a caller reading a default name gets null.
     */
    static String defaultName;

    // the verb shown for a spell whose component has none
    static String defaultSpellAction;
}
