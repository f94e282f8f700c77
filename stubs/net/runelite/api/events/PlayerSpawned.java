/* Stand-in for the host API's PlayerSpawned event: a player appeared in a world view. */
package net.runelite.api.events;

public record PlayerSpawned(Object player) {
}
