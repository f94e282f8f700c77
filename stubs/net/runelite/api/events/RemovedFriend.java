/* Stand-in for the host API's RemovedFriend event: a friend or an ignore was removed. */
package net.runelite.api.events;

import net.runelite.api.Nameable;

public record RemovedFriend(Nameable nameable) {
}
