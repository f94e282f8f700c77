package unnamed;

/**
 * A sound file as loaded from the sound archive: the sample rate (two bytes) followed by signed
 * 8-bit samples.
 */
public class ModelCache {
    final byte[] data;

    ModelCache(byte[] data) {
        this.data = data;
    }

    /** File {@code type} of the sound's group, or null when the cache does not hold it. */
    static ModelCache load(ObjectPool archive, int id, int type) {
        byte[] data = archive.getFile(id, type, 0);
        return data == null ? null : new ModelCache(data);
    }

    /** The samples at their own rate. */
    Model2 decode() {
        Buffer buffer = new Buffer(this.data);
        // The first two bytes, big-endian, are the rate. Every byte after them is a sample.
        int rate = buffer.readUnsignedShortBE(-986513430);
        byte[] samples = new byte[this.data.length - 2];
        System.arraycopy(this.data, 2, samples, 0, samples.length);
        return new Model2(samples, rate);
    }

    /** The samples brought to the output rate by linear interpolation. */
    static Model2 resample(ModelCache sound, int rate) {
        Model2 raw = sound.decode();
        // Same rate or no samples: nothing to interpolate, so the samples are reused as they are.
        if (raw.sampleRate == rate || raw.samples.length == 0) {
            return new Model2(raw.samples, rate);
        }
        // Scaled by the output rate over the source rate in long arithmetic: 11025 samples from
        // 22050 Hz to 44100 Hz give 22050.
        int length = (int) ((long) raw.samples.length * rate / raw.sampleRate);
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            double at = (double) i * raw.sampleRate / rate;
            int index = (int) at;
            // Clamped so the last output samples interpolate with the final source sample instead
            // of reading past the end.
            int next = Math.min(index + 1, raw.samples.length - 1);
            double frac = at - index;
            out[i] = (byte) Math.round(raw.samples[index] * (1.0 - frac) + raw.samples[next] * frac);
        }
        return new Model2(out, rate);
    }
}
