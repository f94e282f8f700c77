package unnamed;

import net.runelite.api.WorldType;

/** The world type flags, each the bit of the host's WorldType of the same name. */
enum WorldTypeFlag {
    /**
     * Each flag's bit comes from the host's WorldType, not from the ordinal, so reordering the
     * constants leaves the masks unchanged.
     */
    FOURTH_SORT(WorldType.FOURTH_SORT), FIFTH_SORT(WorldType.FIFTH_SORT), SIXTH_SORT(WorldType.SIXTH_SORT),
    SEVENTH_SORT(WorldType.SEVENTH_SORT), RESERVED(WorldType.RESERVED), LIMITED(WorldType.LIMITED),
    MARKED(WorldType.MARKED), GUARDED(WorldType.GUARDED), TAGGED(WorldType.TAGGED), LOCAL(WorldType.LOCAL),
    REGIONAL(WorldType.REGIONAL), LISTED(WorldType.LISTED);

    final WorldType type;

    WorldTypeFlag(WorldType type) {
        this.type = type;
    }

    int getMask(int guard) {
        // This delegates to the host so the bits always match what it reports.
        return type.getMask();
    }
}
