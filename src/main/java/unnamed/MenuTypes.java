/*
 * Holds menu kind constants and static predicates over kind values, plus setMode, which updates an
 * entity's mode and fires its change callback.
 */
package unnamed;

public class MenuTypes {

    public static final int KIND_HIDDEN = 76;

    public static final int KIND_WALK = 14;

    public static final int KIND_TALK = 13;

    public static final int KIND_DROP = 10;

    public static final int KIND_TAKE = 11;

    public static final int KIND_USE = 12;

    public static final int KIND_MAX = 17;

    static final int KIND_EXAMINE = 19;

    public static void setMode(Entity2 entity, int mode) {
        // The stored field is multiplied by one constant for the comparison and the new mode by
        // another before storing. An equal mode skips both the store and onModeChanged.
        if(mode != entity.mode * 1508613609) {
            entity.mode = mode * -944567719;
            entity.onModeChanged((byte) 102);
        }

    }

    public static boolean isRangedKind(int kind) {
        // isRangedKind and isMeleeKind accept the same range, 10 through 17 inclusive; 18 is
        // matched instead by isSpecialKind and isEmoteKind.
        return 10 == kind || 11 == kind || 12 == kind || 13 == kind || 14 == kind || 15 == kind || 16 == kind || 17 == kind;
    }

    public static boolean isMeleeKind(int kind) {
        return 10 == kind || 11 == kind || 12 == kind || 13 == kind || 14 == kind || 15 == kind || 16 == kind || 17 == kind;
    }

    public static boolean isSpecialKind(int kind) {
        return kind == 18;
    }

    public static boolean isEmoteKind(int kind) {
        return kind == 18;
    }

    MenuTypes() throws Throwable {
        throw new Error();
    }
}
