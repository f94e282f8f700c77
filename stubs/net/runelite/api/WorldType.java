/* Stand-in for the host API's WorldType: the world type flags, one bit of a world's type mask each. */
package net.runelite.api;

import java.util.EnumSet;

public enum WorldType {
    FOURTH_SORT, FIFTH_SORT, SIXTH_SORT, SEVENTH_SORT, RESERVED, LIMITED, MARKED, GUARDED, TAGGED, LOCAL,
    REGIONAL, LISTED;

    public int getMask() {
        return 1 << ordinal();
    }

    public static int toMask(EnumSet<WorldType> types) {
        int mask = 0;
        for (WorldType type : types) {
            mask |= type.getMask();
        }
        return mask;
    }

    public static EnumSet<WorldType> fromMask(int mask) {
        EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
        for (WorldType type : values()) {
            if ((mask & type.getMask()) != 0) {
                types.add(type);
            }
        }
        return types;
    }
}
