/* Stand-in for the host API type net.runelite.api.coords.LocalPoint: a point in local units. */
package net.runelite.api.coords;

public record LocalPoint(int x, int y, int worldView) {
}
