package unnamed;

/**
 * The part of a frame already elapsed (0 to 1), added to keyframe sample times. It is for drawing
 * between ticks; nothing here draws between ticks and no line of the files sets it, so it stays 0
 * and keyframe curves are sampled at whole frames.
 */
public class TimeUtil {
    /**
     * 0 puts samples exactly on whole frames.
     */
    static float tickOffset;
}
