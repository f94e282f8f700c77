package unnamed;

final class ComponentLinker {
    /**
     * Takes a created child and the children created under it out of the parent's children (they
     * all sit in that one array, each naming its parent's slot), and draws the parent again.
     */
    static void unlinkChild(ComponentData child, ComponentData parent, int guard) {
        ComponentData[] children = parent.children;
        java.util.Set<Integer> removed = new java.util.HashSet<>();
        // child must be a created child (a scaled-back childIndex of 0 or more), or the array
        // index throws.
        removed.add(child.childIndex * 564201471);
        children[child.childIndex * 564201471] = null;
        // Repeats until a pass removes nothing, because a child can sit before its parent in the
        // array. Each pass reaches at least one level deeper.
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int i = 0; i < children.length; i++) {
                if (children[i] != null && removed.contains(children[i].parentId * -1216466647)) {
                    removed.add(i);
                    children[i] = null;
                    changed = true;
                }
            }
        }
        // The parent is redrawn once, after all removals.
        InputUtil.invalidateWidget(parent, (byte) 0);
    }
}
