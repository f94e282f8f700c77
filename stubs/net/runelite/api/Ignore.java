/* Stand-in for the host API's Ignore: an entry of the ignore list. */
package net.runelite.api;

public interface Ignore extends Nameable {
}
