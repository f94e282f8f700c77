package unnamed;

/** A target a script picked for the menu (FriendsManager.pushMenuTarget). */
public class MenuTarget {
}
