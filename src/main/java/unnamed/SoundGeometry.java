package unnamed;

final class SoundGeometry {
    /** Distance in local units from (x, y) to the source's rectangle; 0 inside it. */
    static int distanceTo(int x, int y, Projectile sound, byte guard) {
        // Each axis is clamped separately. For example, x = 10 with a range of 0 to 4 gives dx =
        // 6, and inside the range both terms are negative, giving 0.
        int dx = Math.max(Math.max(sound.getStartXValue() - x, x - sound.getEndXValue(0)), 0);
        int dy = Math.max(Math.max(sound.getStartYValue() - y, y - sound.getEndY((byte) 0)), 0);
        // The squares are computed in double so they cannot overflow int, and the result is
        // truncated toward zero.
        return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
    }
}
