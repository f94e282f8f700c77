/* Stand-in for the host API type net.runelite.api.ScriptEvent. */
package net.runelite.api;

import net.runelite.api.widgets.Widget;

public interface ScriptEvent {
    ScriptEvent setSource(Widget widget);

    ScriptEvent setTarget(Widget widget);

    ScriptEvent setOp(int op);

    Widget getSource();

    Widget getTarget();

    int getOp();

    String getOpbase();

    int getMouseX();

    int getMouseY();

    int getTypedKeyCode();

    int getTypedKeyChar();

    Object[] getArguments();

    void run();
}
