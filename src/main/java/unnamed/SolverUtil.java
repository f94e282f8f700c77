package unnamed;

/** Real roots of polynomials on an interval. */
public class SolverUtil {
    /**
     * Finds the roots of coeffs[0] + coeffs[1] u + ... + coeffs[degree] u^degree in [lo, hi] (an
     * end counts only when its include flag is set), writes them ascending into output and returns
     * their count. The derivative's roots split the interval into monotone pieces, and each piece
     * whose ends differ in sign holds one root, found by bisection.
     */
    public static int solve(float[] coeffs, int degree, float lo, boolean loInclude, float hi, boolean hiInclude, float[] output, int unused) {
        // Trailing zero coefficients are dropped so the leading term is nonzero. A constant, even
        // 0, reports no roots.
        while (degree > 0 && coeffs[degree] == 0.0F) {
            degree--;
        }
        if (degree == 0) {
            return 0;
        }
        // At most degree - 1 turning points plus the two ends fit in degree + 1 bounds.
        float[] bounds = new float[degree + 1];
        int boundCount = 0;
        bounds[boundCount++] = lo;
        // A linear polynomial is monotone, so the whole interval is a single piece. Higher degrees
        // recurse on the derivative, one degree lower, with open ends.
        if (degree > 1) {
            float[] derivative = new float[degree];
            for (int power = 1; power <= degree; power++) {
                // The derivative of c u^k is k c u^(k-1). For example, 3 + 2u + u^2 gives 2 + 2u.
                derivative[power - 1] = coeffs[power] * power;
            }
            float[] turns = new float[degree];
            int turnCount = solve(derivative, degree - 1, lo, false, hi, false, turns, unused);
            for (int index = 0; index < turnCount; index++) {
                bounds[boundCount++] = turns[index];
            }
        }
        bounds[boundCount++] = hi;
        int count = 0;
        for (int piece = 0; piece + 1 < boundCount; piece++) {
            float left = bounds[piece];
            float right = bounds[piece + 1];
            float leftValue = evaluate(coeffs, degree, left);
            float rightValue = evaluate(coeffs, degree, right);
            float root;
            // An exact zero at either end is taken as the root without bisection.
            if (leftValue == 0.0F) {
                root = left;
            } else if (rightValue == 0.0F) {
                root = right;
            } else if ((leftValue < 0.0F) != (rightValue < 0.0F)) {
                // 60 halvings shrink a unit interval to about 8.7e-19, which is below float
                // precision.
                for (int step = 0; step < 60; step++) {
                    float middle = (left + right) * 0.5F;
                    float middleValue = evaluate(coeffs, degree, middle);
                    if ((middleValue < 0.0F) == (leftValue < 0.0F)) {
                        left = middle;
                        leftValue = middleValue;
                    } else {
                        right = middle;
                    }
                }
                root = (left + right) * 0.5F;
            } else {
                continue;
            }
            // A root on a shared bound is found by both neighbouring pieces, and the check against
            // the last output keeps a single copy. The ends count only when their include flags
            // are set.
            if ((root == lo && !loInclude) || (root == hi && !hiInclude) || (count > 0 && output[count - 1] == root)) {
                continue;
            }
            output[count++] = root;
        }
        return count;
    }

    static float evaluate(float[] coeffs, int degree, float u) {
        // This is Horner's rule. For 1 + 2u + 3u^2 at u = 2, it computes (3 * 2 + 2) * 2 + 1 = 17.
        float value = coeffs[degree];
        for (int power = degree - 1; power >= 0; power--) {
            value = value * u + coeffs[power];
        }
        return value;
    }
}
