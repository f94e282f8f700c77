/* Stand-in for the host API type net.runelite.api.clan.ClanChannelMember. */
package net.runelite.api.clan;

public interface ClanChannelMember {
}
