// Stand-in for the host API type net.runelite.api.Model (a model as the host sees it).
package net.runelite.api;

public interface Model {
}
