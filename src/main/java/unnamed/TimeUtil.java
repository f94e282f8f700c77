package unnamed;

/** The part of a frame already elapsed, added to keyframe sample times (0 to 1). */
public class TimeUtil {
    static float tickOffset;
}
