/* Stand-in for the host API type net.runelite.api.widgets.Widget: an interface component. */
package net.runelite.api.widgets;

/**
 * RuneLite's Widget declares many methods; this stub declares none.
 */
public interface Widget {
}
