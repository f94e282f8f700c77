/* Stand-in for the host API's WorldListLoad event: the client has loaded the world list. */
package net.runelite.api.events;

import net.runelite.api.World;

public record WorldListLoad(World[] worlds) {
}
