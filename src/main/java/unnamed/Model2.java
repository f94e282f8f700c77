package unnamed;

/** A decoded sound: signed 8-bit mono samples at a sample rate. */
public class Model2 {
    final byte[] samples;
    final int sampleRate;

    Model2(byte[] samples, int sampleRate) {
        this.samples = samples;
        this.sampleRate = sampleRate;
    }

    /** Play time of one pass, in milliseconds. */
    long lengthMillis() {
        // 1000L makes the product long before the divide: 22050 samples at 22050 Hz give 1000 ms.
        // A rate of 0 throws.
        return this.samples.length * 1000L / this.sampleRate;
    }
}
