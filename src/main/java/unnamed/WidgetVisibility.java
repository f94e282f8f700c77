package unnamed;

final class WidgetVisibility {
    /**
     * A button's conditions: each script op i (op 5 reads varp operand) must give scriptValues[i];
     * a button without ops can always be clicked.
     */
    static boolean canClick(ComponentData component, int guard) {
        if (component.scriptOps == null) {
            return true;
        }
        for (int i = 0; i < component.scriptOps.length; i++) {
            int[] op = component.scriptOps[i];
            // Ops other than 5 give 0, so they pass only when the expected value is 0.
            int value = op[0] == 5 ? Varps.values[op[1]] : 0;
            // scriptValues must have an entry for every op.
            if (value != component.scriptValues[i]) {
                return false;
            }
        }
        return true;
    }
}
