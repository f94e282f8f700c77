package unnamed;

final class FloatUtil {

    /**
     * Vorbis packed float: 21-bit mantissa, sign in bit 31, exponent in bits 21-30 biased by 788.
     */
    static float fromBits(int bits) {
        int mantissa = bits & 0x1fffff;
        int exponent = (bits & 0x7fe00000) >>> 21;
        if (bits < 0) {
            // The sign is applied to the mantissa, not as two's complement.
            mantissa = -mantissa;
        }
        // Mantissa 1 with exponent 788 gives 1.0; exponent 789 gives 2.0.
        return (float) (mantissa * Math.pow(2.0, exponent - 788));
    }
}
