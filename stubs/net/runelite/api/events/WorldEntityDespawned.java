/* Stand-in for the host API's WorldEntityDespawned event: a world entity was removed. */
package net.runelite.api.events;

public record WorldEntityDespawned(Object worldEntity) {
}
