/* Stand-in for the host API event net.runelite.api.events.MenuOptionClicked; the host may consume it. */
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public final class MenuOptionClicked {
    private final MenuEntry menuEntry;
    private boolean consumed;

    public MenuOptionClicked(MenuEntry menuEntry) {
        this.menuEntry = menuEntry;
    }

    public MenuEntry getMenuEntry() {
        return this.menuEntry;
    }

    public void consume() {
        this.consumed = true;
    }

    public boolean isConsumed() {
        return this.consumed;
    }

    @Override
    public String toString() {
        return "MenuOptionClicked[option=" + this.menuEntry.getOption() + ", target=" + this.menuEntry.getTarget()
                + ", type=" + this.menuEntry.getType() + ", id=" + this.menuEntry.getIdentifier() + ", param0="
                + this.menuEntry.getParam0() + ", param1=" + this.menuEntry.getParam1() + "]";
    }
}
