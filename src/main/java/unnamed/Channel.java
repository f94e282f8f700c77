package unnamed;

/**
 * One channel of the channel format: keys of (frame, value), read as u16 key count, then per key
 * u16 frame and a float value, frames ascending. Between keys the value moves linearly; before
 * the first and after the last it holds.
 */
public class Channel {
    int[] frames = new int[0];
    float[] values = new float[0];

    void decode(Buffer buffer, int unused, byte guard) {
        // The count and each frame are unsigned shorts, so frames run from 0 to 65535.
        int count = buffer.readUnsignedShortDefault();
        frames = new int[count];
        values = new float[count];
        for (int key = 0; key < count; key++) {
            frames[key] = buffer.readUnsignedShortDefault();
            values[key] = buffer.readFloatDefault();
        }
    }

    static float valueAt(Channel channel, int frame, int guard) {
        int[] frames = channel.frames;
        // An empty channel reads 0 at every frame.
        if (frames.length == 0) {
            return 0.0F;
        }
        if (frame <= frames[0]) {
            return channel.values[0];
        }
        for (int key = 1; key < frames.length; key++) {
            if (frame <= frames[key]) {
                // Example: keys (10, 2.0) and (20, 4.0) at frame 15 give part 0.5, so the value is
                // 3.0.
                float part = (float) (frame - frames[key - 1]) / (frames[key] - frames[key - 1]);
                return channel.values[key - 1] + (channel.values[key] - channel.values[key - 1]) * part;
            }
        }
        return channel.values[frames.length - 1];
    }
}
