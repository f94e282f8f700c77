/* Stand-in for the host API event net.runelite.api.events.ClanChannelChanged. */
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;

public record ClanChannelChanged(ClanChannel clanChannel) {
}
