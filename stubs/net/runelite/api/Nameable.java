/* Stand-in for the host API's Nameable: an entry of a name list (friend or ignore). */
package net.runelite.api;

public interface Nameable {
    String getName();
}
