package unnamed;

import net.runelite.api.Ignore;

/** One entry of the ignore list. */
public class IgnoreEntry extends SortEntry implements Ignore {
}
