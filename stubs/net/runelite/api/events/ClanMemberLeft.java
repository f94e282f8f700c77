/* Stand-in for the host API event net.runelite.api.events.ClanMemberLeft. */
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;

public record ClanMemberLeft(ClanChannel clanChannel, ClanChannelMember clanMember) {
}
