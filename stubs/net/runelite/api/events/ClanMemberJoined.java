/* Stand-in for the host API event net.runelite.api.events.ClanMemberJoined. */
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;

public record ClanMemberJoined(ClanChannel clanChannel, ClanChannelMember clanMember) {
}
