package unnamed;

/**
 * How a fade or a distance falloff moves from 0 to 1: linear, easing in (slow start), easing out
 * (slow end) or both.
 */
public class EasingType {
    static final EasingType LINEAR = new EasingType(0);
    static final EasingType EASE_IN = new EasingType(1);
    static final EasingType EASE_OUT = new EasingType(2);
    static final EasingType EASE_IN_OUT = new EasingType(3);
    /**
     * An unknown id also falls back to LINEAR, so default and fallback agree.
     */
    static final EasingType defaultType = LINEAR;

    final int id;

    EasingType(int id) {
        this.id = id;
    }

    /**
     * Id 0, negative ids and ids above 3 all map to LINEAR.
     */
    static EasingType forId(int id) {
        switch (id) {
            case 1:
                return EASE_IN;
            case 2:
                return EASE_OUT;
            case 3:
                return EASE_IN_OUT;
            default:
                return LINEAR;
        }
    }
}
