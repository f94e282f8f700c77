package unnamed;

/**
 * The texts of the friend and ignore notices. The files do not hold them, so every text is left
 * empty: a notice about a name shows only the name, and the others show an empty line.
 */
public class GameStrings {
    /**
     * Suffixes and prefixes wrap a name. With every text empty, a notice about a name is just the
     * bare name.
     */
    static String onlineSuffix = "";
    static String offlineSuffix = "";
    static String friendListFull = "";
    static String cannotAddSelf = "";
    static String cannotIgnoreSelf = "";
    static String ignoreListFull = "";
    static String alreadyIgnoredSuffix = "";
    static String alreadyFriendSuffix = "";
    static String removeFriendFirstPrefix = "";
    static String removeFriendFirstSuffix = "";
    static String removeIgnoreFirstPrefix = "";
    static String removeIgnoreFirstSuffix = "";
    static String listLimitNotice = "";
}
