/* Stand-in for the host API type net.runelite.api.clan.ClanChannel. */
package net.runelite.api.clan;

import java.util.List;

public interface ClanChannel {
    String getName();

    List getMembers();

    ClanChannelMember findMember(String name);
}
