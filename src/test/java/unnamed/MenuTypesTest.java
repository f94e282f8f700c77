package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTypesTest {
    /** Kinds 10 to 17 are item/NPC kinds, 18 the special one; examine (19) is neither. */
    @Test
    public void classifiesMenuKinds() {
        // KIND_DROP and KIND_MAX lie within 10 to 17; kind 18 belongs to both the special and
        // emote groups.
        assertTrue(MenuTypes.isRangedKind(MenuTypes.KIND_DROP) && MenuTypes.isMeleeKind(MenuTypes.KIND_MAX));
        assertFalse(MenuTypes.isRangedKind(MenuTypes.KIND_EXAMINE) || MenuTypes.isSpecialKind(MenuTypes.KIND_EXAMINE));
        assertTrue(MenuTypes.isSpecialKind(18) && MenuTypes.isEmoteKind(18));
    }

    /** setMode stores the mode and fires onModeChanged only when it differs. */
    @Test
    public void setModeFiresOnlyOnChange() {
        int[] fired = new int[1];
        Entity2 entity = new Entity2() {
            @Override
            void onModeChanged(byte guard) {
                fired[0]++;
            }
        };
        // The second call passes the same mode, so the handler fires once. mode is read back
        // through its multiplier.
        MenuTypes.setMode(entity, 3);
        MenuTypes.setMode(entity, 3);
        assertEquals(3, entity.mode * 1508613609);
        assertEquals(1, fired[0]);
    }
}
