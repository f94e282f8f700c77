/* Stand-in for the host API's VolumeChanged event: which volume the client changed. */
package net.runelite.api.events;

public record VolumeChanged(Type type) {
    public enum Type {
        MUSIC, EFFECTS, AREA
    }
}
