package unnamed;

import net.runelite.api.clan.ClanChannelMember;

/**
 * One member of a clan channel: display name, rank and world (worldId stored scaled).
 */
public class ClanMember implements ClanChannelMember {

    DisplayName displayName;
    byte rank;
    int worldId;

    /**
     * The NPC definition with this id, made once and kept.
     */
    static Definitions getItemDefinition(int id, int guard) {
        return Definitions.loaded.computeIfAbsent(id, Definitions::new);
    }

    /**
     * A member as the channel-update packet sends one: name, rank byte, world as an unsigned short.
     */
    static ClanMember read(Buffer buffer) {
        ClanMember member = new ClanMember();
        // The packet order is name, rank, world. Reading in any other order misreads the member.
        member.displayName = new DisplayName(buffer.readString(1400431138));
        member.rank = Buffer.readByteStatic(buffer, -1015530770);
        // The world is stored scaled, and toString multiplies it back before printing.
        member.worldId = buffer.readUnsignedShortBE(-986513430) * -531772245;
        return member;
    }

    DisplayName getNameHolder() {
        return this.displayName;
    }

    @Override
    public String toString() {
        // A member with no name prints an empty name rather than failing.
        return "ClanMember[" + (this.displayName == null ? "" : this.displayName.format((byte) 0)) + ", rank " + this.rank + ", world " + this.worldId * -1825583613 + "]";
    }
}
