/* Stand-in for the host API's WorldViewUnloaded event: a world view was unloaded. */
package net.runelite.api.events;

public record WorldViewUnloaded(Object worldView) {
}
