/* Stand-in for the host API's NpcDespawned event: an NPC left a world view. */
package net.runelite.api.events;

public record NpcDespawned(Object npc) {
}
