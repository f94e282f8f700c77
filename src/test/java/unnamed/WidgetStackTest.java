package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import org.junit.Test;

public class WidgetStackTest {
    /** A created child in slot `slot` of its root, under the child in slot `parent` (-1: the root), its own children in slots start..end. */
    static ComponentData child(int slot, int parent, int start, int end) {
        // Fields are stored scaled by these odd factors, so a changed factor reads back as another
        // slot.
        ComponentData child = new ComponentData();
        child.childIndex = slot * -836831233;
        child.parentId = parent * 1944779545;
        child.startIndex = start * 687866769;
        child.endIndex = end * -1640299275;
        return child;
    }

    /** Root with A (slot 0, children in 2..3), B (slot 1, none), and A's children A1 and A2. */
    static ComponentData tree() {
        ComponentData root = new ComponentData();
        // B's range 0..-1 is empty, and A1 and A2 name A (slot 0) as parent.
        root.children = new ComponentData[] {child(0, -1, 2, 3), child(1, -1, 0, -1), child(2, 0, 0, -1), child(3, 0, 0, -1)};
        // Only A1 carries key 10, so every filter below keeps slot 2 alone.
        root.children[2].params = new HashMap<>();
        root.children[2].params.put(10, "x");
        return root;
    }

    /** Mode 0 lists every child, mode 1 one level (of the root or of a child), mode 2 the subtree in pre-order. */
    @Test
    public void loadsChildListsInThreeModes() {
        ComponentData root = tree();
        WidgetStack stack = new WidgetStack();
        stack.load(0, root, -1, -1886151649);
        assertArrayEquals(new int[] {0, 1, 2, 3}, stack.toArray());
        stack.load(1, root, -1, -1886151649);
        assertArrayEquals(new int[] {0, 1}, stack.toArray());
        stack.load(1, root, 0, -1886151649);
        assertArrayEquals(new int[] {2, 3}, stack.toArray());
        stack.load(2, root, -1, -1886151649);
        // Pre-order: A, then its children 2 and 3, then B.
        assertArrayEquals(new int[] {0, 2, 3, 1}, stack.toArray());
        // Appends A's children after what is already there; the list is not cleared and A itself
        // is not pushed again.
        WidgetStack.expandDescendants(stack, root.children[0], false);
        assertArrayEquals(new int[] {0, 2, 3, 1, 2, 3}, stack.toArray());
    }

    /** Every filter keeps the entries whose parameter (or the default given) equals the value; reads go in push order. */
    @Test
    public void filtersByAttributeAndReadsInPushOrder() {
        ComponentData root = tree();
        WidgetStack stack = new WidgetStack();
        stack.load(0, root, -1, -1886151649);
        WidgetStack.replaceMatching(stack, 10, "x", null);
        assertArrayEquals(new int[] {2}, stack.toArray());
        stack.load(0, root, -1, -1886151649);
        stack.refreshMatching(10, "x", null);
        assertArrayEquals(new int[] {2}, stack.toArray());
        stack.load(0, root, -1, -1886151649);
        WidgetStack.refreshAll(stack, 10, "x", null);
        assertArrayEquals(new int[] {2}, stack.toArray());
        stack.load(0, root, -1, -1886151649);
        stack.refreshAllVariant(10, "x", null);
        assertArrayEquals(new int[] {2}, stack.toArray());
        stack.load(0, root, -1, -1886151649);
        // The default "x" stands in for the missing key 10, so all four match and stay.
        stack.dispatch(10, "x", "x", (byte) -1);
        assertArrayEquals(new int[] {0, 1, 2, 3}, stack.toArray());
        // Reading the current node consumes entry 0, so the next read gives 1.
        assertSame(root.children[0], stack.getCurrentNode((byte) 16));
        assertEquals(1, stack.readNext());
        assertEquals(2, WidgetStack.nextInt(stack));
        assertEquals(3, stack.popInt(0));
        // Past the last entry, reads give -1 and the node read gives null.
        assertEquals(-1, stack.readNext());
        assertNull(WidgetStack.getRootNode(stack, (byte) 16));
    }

    /** Pushes past the first 32 entries grow the list and keep every value. */
    @Test
    public void pushGrowsTheList() {
        WidgetStack stack = new WidgetStack();
        // 40 pushes pass the 32 entries the list starts with.
        for (int i = 0; i < 40; i++) {
            WidgetStack.pushValue(stack, i, 0);
        }
        assertEquals(40, stack.getSize());
        assertEquals(39, stack.toArray()[39]);
    }
}
