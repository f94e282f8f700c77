/* Stand-in for the host API type net.runelite.api.MenuEntry: one entry of the right-click menu. */
package net.runelite.api;

public interface MenuEntry {
    String getOption();

    String getTarget();

    int getIdentifier();

    int getType();

    int getParam0();

    int getParam1();

    int getItemId();

    int getWorldViewId();
}
