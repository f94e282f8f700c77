/* Stand-in for the host API's PlayerDespawned event: a player left a world view. */
package net.runelite.api.events;

public record PlayerDespawned(Object player) {
}
