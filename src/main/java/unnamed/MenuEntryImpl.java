/*
 * Exposes one menu slot through the MenuEntry interface by reading the MenuEntries arrays on every
 * call, so each getter returns what the slot holds at that moment rather than a copy taken at
 * construction.
 */
package unnamed;

import java.util.function.Consumer;
import net.runelite.api.MenuEntry;

/** One slot of the menu as the host sees it; it reads the menu's arrays at its index. */
public class MenuEntryImpl implements MenuEntry {
    final MenuEntries menu;
    /**
     * Fixed for the object's life, and each getter indexes the 500-long arrays with it, so a value
     * outside 0..499 throws ArrayIndexOutOfBoundsException.
     */
    final int index;
    Consumer<MenuEntry> onClick;

    MenuEntryImpl(MenuEntries menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    @Override
    public String getOption() {
        return this.menu.options[this.index];
    }

    @Override
    public String getTarget() {
        return this.menu.targets[this.index];
    }

    @Override
    public int getIdentifier() {
        return this.menu.identifiers[this.index];
    }

    @Override
    public int getType() {
        return this.menu.opcodes[this.index];
    }

    @Override
    public int getParam0() {
        return this.menu.params0[this.index];
    }

    @Override
    public int getParam1() {
        return this.menu.params1[this.index];
    }

    @Override
    public int getItemId() {
        return this.menu.itemIds[this.index];
    }

    @Override
    public int getWorldViewId() {
        return this.menu.worldViewIds[this.index];
    }
}
