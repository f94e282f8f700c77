// Stand-in for the host API type net.runelite.api.Animation (an animation definition as the host sees it).
package net.runelite.api;

public interface Animation {
    int getId();

    int getRestartMode();

    void setRestartMode(int mode);

    int getNumFrames();

    int getFrameStep();

    int[] getFrameLengths();

    int getDuration();

    boolean isMayaAnim();
}
