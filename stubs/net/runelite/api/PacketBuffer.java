// Stand-in for the host API type net.runelite.api.PacketBuffer: the client's packet buffer as the host sees it.
package net.runelite.api;

public interface PacketBuffer {
}
