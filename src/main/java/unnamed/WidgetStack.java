/*
 * Collects node indices from a ComponentData tree into a growable int list, lets callers narrow
 * that list by attribute, and reads it back in order. A load call (load, setRootChecked or
 * setRootVariant) sets root, clears the list and pushes the decoded childIndex of each selected
 * child. The filters and node getters use those values as positions in root.children, and
 * collection scans root.children for nested nodes too, so the whole tree sits flat in that array.
 * Filtering swaps stack with spareStack and refills stack with the matching entries. popInt,
 * readNext and nextInt then return entries from the first pushed onward, and -1 once all have been
 * read.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;

public class WidgetStack {

    /**
     * Only the first decoded-size entries are in use; when full, the array is replaced by a copy
     * of twice the length.
     */
    int[] stack;
    /**
     * Kept in encoded form: reads multiply it by -1207236455, and each push subtracts 1177105495
     * and then writes at the decoded value minus one.
     */
    int size;
    /**
     * Node whose children array every stored index refers to.
     */
    ComponentData root;
    /**
     * Next position to read, also encoded: it is decoded by multiplying with 1776425703 and
     * advanced by adding 398743767.
     */
    int readIndex;

    static final int MODE_ALL = 0;
    static final int MODE_FIRST = 1;
    static final int MODE_LIMIT = 3;

    public int getSize() {
        return -1207236455 * size;
    }

    /**
     * mode selects what is collected. 0 pushes every non-null entry of node.children in array
     * order without checking parents, 1 pushes only direct children, and 2 walks the whole subtree
     * depth first. For modes 1 and 2, index -1 starts from node itself, an in-range non-null index
     * starts from that child, and any other index leaves the list empty. An invalid mode or node
     * throws, and the exception is rethrown wrapped.
     */
    public void load(int mode, ComponentData node, int index, int guard) {
        try {
        this.root = node;
        this.size = 0;
        this.readIndex = 0; // reset read index here
        // Any non-negative mode requires guard to equal -1886151649.
        if (mode >= 0 && guard != -1886151649) {
            throw new IllegalStateException();
        }
        if (mode >= 0 && mode < MODE_LIMIT) {
            // Only a null node, or one whose decoded childIndex is -1 and decoded kind is 0, is accepted.
            // A null node or null children leaves the list empty.
            if (node == null || -1 == 564201471 * node.childIndex && guard == -1886151649 && 1917044539 * node.kind == 0) {
                if (null != node) {
                    if (node.children != null) {
                        if (0 == mode) {
                            // MODE_ALL = 0
                            ComponentData[] children = node.children;
                            for (int i = 0; i < children.length; i++) {
                                ComponentData child = children[i];
                                if (child != null) {
                                    pushValue(this, 564201471 * child.childIndex, -1986494743);
                                }
                            }
                        } else {
                            // descend is false only for mode 1, so mode 2 recurses.
                            boolean descend = (1 != mode);
                            // MODE_FIRST = 1
                        	if (-1 == index) {
                                collectChildren(node, descend, (byte) 32);
                            } else if (index >= 0 && index < node.children.length && null != node.children[index]) {
                                collectChildren(node.children[index], descend, (byte) 125);
                            }
                        }
                    }
                }
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.ac(" + ')');
        }
    }

    static int[] sharedStack;
    int[] spareStack = new int[32];   // Spare stack buffer
    static final int INITIAL_CAPACITY = 32;  // Initial capacity of stack

    /**
     * Performs the same walk as collectDescendants on a given list: it pushes each entry in node's
     * span whose parent matches node, and when descend is set it recurses through collectChildren
     * into entries whose own span is non-empty.
     */
    public static void expandDescendants(WidgetStack widget, ComponentData node, boolean descend) {
        // The span covers the whole array for root and the decoded startIndex..endIndex,
        // inclusive, for any other node.
        int startIdx = widget.root == node ? 0 : node.startIndex * -475587215;
        int endIdx = node == widget.root ? node.children.length - 1 : node.endIndex * 1240106845;

        for (int idx = startIdx; idx <= endIdx; idx++) {
            ComponentData childComponent = widget.root.children[idx];
            if (childComponent != null && node.childIndex * 564201471 == -1216466647 * childComponent.parentId) {
                pushValue(widget, 564201471 * childComponent.childIndex, 288276605);
                if (descend && -475587215 * childComponent.startIndex <= 1240106845
                        * childComponent.endIndex) {
                    widget.collectChildren(childComponent, true, (byte) 29);
                }
            }
        }
    }

    /**
     * Appends value, first doubling the array if the decoded size has reached its length; a full
     * 32-entry array becomes 64 with the old entries kept.
     */
    public static void pushInt(WidgetStack widget, int value) {
        if (widget.size * -1207236455 == widget.stack.length) {
            widget.stack = Arrays.copyOf(widget.stack, widget.stack.length * 2);
        }
        widget.stack[(widget.size -= 1177105495) * -1207236455 - 1] = value;
    }

    /**
     * Reads entries in the order they were pushed, not from the top, and returns -1 once readIndex
     * reaches size.
     */
    public static int nextInt(WidgetStack widget) {
        return widget.readIndex * 1776425703 >= -1207236455 * widget.size ? -1
                : widget.stack[(widget.readIndex += 398743767) * 1776425703 - 1];
    }

    /**
     * Depth-first, pre-order walk. For each entry in node's span whose decoded parentId equals
     * node's decoded childIndex, it pushes that entry's childIndex. If descend is set and the
     * entry's own span is non-empty, it recurses before moving to the next entry. guard must be
     * positive, and each recursive call passes a positive literal.
     */
    final void collectChildren(ComponentData node, boolean descend, byte guard) {
        try {
        int startIdx = root == node ? 0 : node.startIndex * -475587215;
        int endIdx;
        if (node == root) {
            if (guard <= 0) {
                throw new IllegalStateException();
            }
            endIdx = node.children.length - 1;
        } else {
            endIdx = node.endIndex * 1240106845;
        }

        // Example: root.children holds [A, B, C]. A has childIndex 0, parentId -1 and span 1..2; B
        // and C have childIndex 1 and 2 and parentId 0. Walking from root with descend pushes 0,
        // recurses to push 1 and 2, then skips B and C at the top level, giving [0, 1, 2].
        for (int idx = startIdx; idx <= endIdx; idx++) {
            if (guard <= 0) {
                throw new IllegalStateException();
            }
            ComponentData childComponent = root.children[idx];
            // Entries in the span whose decoded parentId is not node's decoded childIndex are skipped, not
            // pushed.
            if (childComponent != null && node.childIndex * 564201471 == -1216466647 * childComponent.parentId) {
            	if (guard <= 0) {
                    return;
                }
                pushValue(this, 564201471 * childComponent.childIndex, 1085769213);
                if (descend) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    if (-475587215 * childComponent.startIndex <= 1240106845 * childComponent.endIndex) {
                        collectChildren(childComponent, true, (byte) 38);
                    }
                }
            }
        }
        } catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oc.ah(" + ')');
		}
    }

    /**
     * Filters the list in place and keeps its order. Each stored index is looked up in
     * root.children, and the entry stays only if getAttribute(key, primaryItem) is the same object
     * as matchValue or equals it. A null matchValue therefore keeps only entries whose attribute
     * is null, and null children are dropped. readIndex is left unchanged.
     */
    public static void replaceMatching(WidgetStack widget, int key, Object matchValue, Object primaryItem) {
        int[] currentStack = widget.stack;
        int currentSize = widget.size * -1207236455;

        // Swap stacks
        widget.stack = widget.spareStack;
        widget.size = 0;
        // The old array becomes the spare, so repeated filters alternate between two buffers;
        // pushValue still grows the new one if it is too small.
        widget.spareStack = currentStack;

        // Keep only the items whose attribute matches the value
        for (int idx = 0; idx < currentSize; idx++) {
            ComponentData childComponent = widget.root.children[currentStack[idx]];
            if (childComponent != null) {
                Object widgetValue = childComponent.getAttribute(key, primaryItem, -1924602273);
                // An Integer 5 attribute matches an Integer 5 matchValue through equals even when
                // they are different objects.
                if (matchValue == widgetValue || null != widgetValue
                        && widgetValue.equals(matchValue)) {
                    pushValue(widget, currentStack[idx], -1622220949);
                }
            }
        }
    }

    /**
     * Instance form of replaceMatching, with the same swap-and-filter steps on this list.
     */
    public void refreshMatching(int key, Object value, Object primaryValue) {
        int[] currentStack = this.stack;
        int currentSize = this.size * -1207236455;

        // Swap stacks
        this.stack = this.spareStack;
        this.size = 0;
        this.spareStack = currentStack;

        // Keep only the items whose attribute matches the value
        for (int idx = 0; idx < currentSize; idx++) {
            ComponentData childComponent = this.root.children[currentStack[idx]];
            if (childComponent != null) {
                Object widgetValue = childComponent.getAttribute(key, primaryValue, -1805678764);
                if (value == widgetValue
                        || null != widgetValue && widgetValue.equals(value)) {
                    pushValue(this, currentStack[idx], -1630363862);
                }
            }
        }
    }

    public int getCount() {
        return -1207236455 * this.size;
    }

    public static int getIndex(Cursor c) {
        return 1851399643 * c.index;
    }

    /**
     * Applies the same filter as replaceMatching. guard must be negative, or the first entry
     * throws; an empty list passes any guard.
     */
    public void dispatch(int key, Object matchValue, Object primaryItem, byte guard) {
        try {
        int[] currentStack = this.stack;
        int currentSize = this.size * -1207236455;

        // Swap stacks
        this.stack = this.spareStack;
        this.size = 0;
        this.spareStack = currentStack;

        // Keep only the items whose attribute matches the value
        for (int idx = 0; idx < currentSize; idx++) {
        	if (guard >= 0) {
                throw new IllegalStateException();
            }
            ComponentData childComponent = root.children[currentStack[idx]];
            if (childComponent != null) {
            	if (guard >= 0) {
                    throw new IllegalStateException();
                }
                Object widgetValue = childComponent.getAttribute(key, primaryItem, -1826868419);
                if (matchValue == widgetValue || null != widgetValue && widgetValue.equals(matchValue)) {
                    pushValue(this, currentStack[idx], -62580119);
                }
            }
        }
        } catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oc.al(" + ')');
		}
    }

    /**
     * Selects exactly as load does, but without the guard check or the exception wrapping.
     */
    public void setRootChecked(int mode, ComponentData node, int index) {
        this.root = node;
        this.size = 0;
        this.readIndex = 0; // reset read index here
        if (mode >= 0 && mode < MODE_LIMIT) {
            if (node == null || -1 == 564201471 * node.childIndex && 1917044539 * node.kind == 0) {
                if (null != node) {
                    if (node.children != null) {
                        if (0 == mode) {
                            // MODE_ALL = 0
                            ComponentData[] children = node.children;
                            for (int j = 0; j < children.length; j++) {
                                ComponentData child = children[j];
                                if (child != null) {
                                    pushValue(this, 564201471 * child.childIndex, 1551303790);
                                }
                            }
                        } else {
                            boolean descend = (1 != mode);
                            // MODE_FIRST = 1
                            if (-1 == index) {
                                this.collectChildren(node, descend, (byte) 70);
                            } else if (index >= 0 && index < node.children.length
                                    && null != node.children[index]) {
                                this.collectChildren(node.children[index], descend, (byte) 14);
                            }
                        }
                    }
                }
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Starts as an empty list of capacity 32; size stays 0, which decodes to 0.
     */
    public WidgetStack() {
        this.stack = new int[INITIAL_CAPACITY];
        this.readIndex = 0;
    }

    /**
     * Returns the decoded entry count of widget.
     */
    public static int sizeOf(WidgetStack widget, int length) {
    	if (widget == null) {
            return widget.getLength(length);
        }
        try {
            return -1207236455 * widget.size;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.af(" + ')');
        }
    }

    /**
     * Performs the same doubling append as pushInt, on this list.
     */
    final void push(int value) {
        if (size * -1207236455 == stack.length) {
            stack = Arrays.copyOf(stack, stack.length * 2);
        }
        stack[(size -= 1177105495) * -1207236455 - 1] = value;
    }

    /**
     * Another copy of load's selection, without the guard check or wrapping.
     */
    public void setRootVariant(int mode, ComponentData node, int index) {
        this.root = node;
        this.size = 0;
        this.readIndex = 0;  // reset read index here
        if (mode >= 0 && mode < MODE_LIMIT) {
            if (node == null || -1 == 564201471 * node.childIndex && 1917044539 * node.kind == 0) {
                if (null != node) {
                    if (node.children != null) {
                        if (0 == mode) {
                            // MODE_ALL = 0
                            ComponentData[] children = node.children;
                            for (int j = 0; j < children.length; j++) {
                                ComponentData child = children[j];
                                if (child != null) {
                                    pushValue(this, 564201471 * child.childIndex, -1347176629);
                                }
                            }
                        } else {
                            boolean descend = (1 != mode);
                            // MODE_FIRST = 1
                            if (-1 == index) {
                                this.collectChildren(node, descend, (byte) 72);
                            } else if (index >= 0 && index < node.children.length
                                    && null != node.children[index]) {
                                this.collectChildren(node.children[index], descend, (byte) 125);
                            }
                        }
                    }
                }
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Reads the next index and returns that entry of root.children, or null once every entry has
     * been read; guard must be 16 whenever an index is returned.
     */
    public static ComponentData getRootNode(WidgetStack widget, byte guard) {
        if (widget == null) {
            widget.getCurrentNode(guard);
        }

        try {
             int index = widget.popInt(-1141500259);
             if (index >= 0 && guard != (byte)16) {
                 throw new IllegalStateException();
             }
             return index >= 0 ? widget.root.children[index] : null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.ao(" + ')');
        }
    }

    /**
     * Returns the next entry in push order and advances readIndex. When all entries are read it
     * returns -1, and in that case length must not be -346043829.
     */
    public int popInt(int length) {
    	try {
            if (readIndex * 1776425703 >= -1207236455 * size) {
            	if (length == -346043829) {
                    throw new IllegalStateException();
                }
                return -1;
            }
            return stack[(readIndex += 398743767) * 1776425703 - 1];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.ad(" + ')');
        }
    }

    /**
     * Unchecked form of popInt, with the same order and -1 at the end.
     */
    public int readNext() {
        return readIndex * 1776425703 >= -1207236455 * size ? -1
                : stack[(readIndex += 398743767) * 1776425703 - 1];
    }

    /**
     * Arrays.copyOf returns a new array holding only the used entries, so later pushes or filters
     * do not alter it.
     */
    public int[] toArray() {
        return Arrays.copyOf(stack, -1207236455 * size);
    }

    /**
     * Static doubling append used by every collection and filter path.
     */
    public static void pushValue(WidgetStack widget, int value, int length) {
		if (widget == null) {
            widget.pushSafe(value, value);
        }
		try {
	        if (widget.size * -1207236455 == widget.stack.length) {
	            widget.stack = Arrays.copyOf(widget.stack, widget.stack.length * 2);
	        }
	        widget.stack[(widget.size -= 1177105495) * -1207236455 - 1] = value;
	    } catch (RuntimeException e) {
	        throw ExceptionWrapper.wrap(e, "oc.ax(" + ')');
	    }
    }

    /**
     * Static copy of the swap-and-filter in replaceMatching.
     */
    public static void refreshAll(WidgetStack widget, int key, Object matchValue, Object primaryItem) {
        int[] currentStack = widget.stack;
        int currentSize = widget.size * -1207236455;

        // Swap stacks
        widget.stack = widget.spareStack;
        widget.size = 0;
        widget.spareStack = currentStack;

        // Keep only the items whose attribute matches the value
        for (int idx = 0; idx < currentSize; idx++) {
            ComponentData childComponent = widget.root.children[currentStack[idx]];
            if (childComponent != null) {
                Object widgetValue = childComponent.getAttribute(key, primaryItem, -1204517969);
                if (matchValue == widgetValue || null != widgetValue
                        && widgetValue.equals(matchValue)) {
                    pushValue(widget, currentStack[idx], -1181299648);
                }
            }
        }
    }

    /**
     * Same copy as toArray; length is not read.
     */
    public int[] toArrayCopy(int length) {
    	try {
            return Arrays.copyOf(stack, -1207236455 * size);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.ay(" + ')');
        }
    }

    /**
     * Pushes each matching entry in node's span and, with descend, recurses through
     * collectChildren, exactly as expandDescendants does.
     */
    final void collectDescendants(ComponentData node, boolean descend) {
        int startIdx = root == node ? 0 : node.startIndex * -475587215;
        int endIdx = node == root ? node.children.length - 1 : node.endIndex * 1240106845;

        for (int idx = startIdx; idx <= endIdx; idx++) {
            ComponentData childComponent = root.children[idx];
            if (childComponent != null && node.childIndex * 564201471 == -1216466647 * childComponent.parentId) {
                pushValue(this, 564201471 * childComponent.childIndex, 846443129);
                if (descend && -475587215 * childComponent.startIndex <= 1240106845 * childComponent.endIndex) {
                    collectChildren(childComponent, true, (byte) 126);
                }
            }
        }
    }

    /**
     * Instance copy of the swap-and-filter in replaceMatching.
     */
    public void refreshAllVariant(int key, Object matchValue, Object primaryItem) {
        int[] currentStack = this.stack;
        int currentSize = this.size * -1207236455;

        // Swap stacks
        this.stack = this.spareStack;
        this.size = 0;
        this.spareStack = currentStack;

        // Keep only the items whose attribute matches the value
        for (int idx = 0; idx < currentSize; idx++) {
            ComponentData childComponent = this.root.children[currentStack[idx]];
            if (childComponent != null) {
                Object widgetValue = childComponent.getAttribute(key, primaryItem, -1831280079);
                if (matchValue == widgetValue
                        || null != widgetValue && widgetValue.equals(matchValue)) {
                    pushValue(this, currentStack[idx], 487777263);
                }
            }
        }
    }

    /**
     * Returns true when projection lies from 0 to lengthSquared inclusive, so points level with
     * either endpoint count as inside. Whenever projection is non-negative, guard must be
     * 936298908 or it throws.
     */
    static boolean isWithinSegment(int px, int py, int startX, int startY, int endX, int endY, int guard) {
		try {
    		int dx = endX - startX, dy = endY - startY;
            // the point lies within the segment's span when its projection is between 0 and the squared length
            int projection = ObjectPool.product(dx, dy, px - startX, py - startY, (byte) 20);
            int lengthSquared = ObjectPool.product(dx, dy, dx, dy, (byte) 11);
            if (projection >= 0) {
                if (guard != 936298908) {
                    throw new IllegalStateException();
                }
                if (projection <= lengthSquared) {
                    if (guard != 936298908) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oc.af(" + ')');
        }
    }

    /**
     * Another static form of the doubling append in pushInt.
     */
    public static void pushIntStatic(WidgetStack widget, int value) {
        if (widget.size * -1207236455 == widget.stack.length) {
            widget.stack = Arrays.copyOf(widget.stack, widget.stack.length * 2);
        }
        widget.stack[(widget.size -= 1177105495) * -1207236455 - 1] = value;
    }

    /**
     * With both arrays non-null, it stores ids, sets BarRenderer.sizes to a zero-filled array of
     * the same length, and gives EventHub.buffers one row per id with sizes[i] slots. It then adds
     * each id to SortedIds.ids and sorts that list. sizes must be at least as long as ids. If
     * either array is null, the three tables are set to null and ClientReset.reset runs. A
     * non-null ids requires length below -1930660045.
     */
    public static void loadTables(int[] ids, int[] sizes, int length) {
        try {
        	if (null != ids) {
        	    if (length >= -1930660045) {
        	        throw new IllegalStateException();
        	    }
        	    if (sizes != null) {
                    IdRegistry.ids = ids;
                    BarRenderer.sizes = new int[ids.length];
                    EventHub.buffers = new byte[ids.length][][];
                    for (int i = 0; i < IdRegistry.ids.length; i++) {
                    	if (length >= -1930660045) {
                            throw new IllegalStateException();
                        }
                        EventHub.buffers[i] = new byte[sizes[i]][];
                        // SortedIds.ids is only appended to here, so ids from earlier calls remain
                        // in it.
                        SortedIds.ids.add(ids[i]);
                    }
                    Collections.sort(SortedIds.ids);
                    return;
        	    }
                if (length >= -1930660045) {
                    return;
                }
            }
        	IdRegistry.ids = null;
            BarRenderer.sizes = null;
            EventHub.buffers = (byte[][][]) null;
            ClientReset.reset(-1334061529);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.ac(" + ')');
        }
    }

    /**
     * Same doubling append; length is not read.
     */
    final void pushSafe(int value, int length) {
        try {
        	if (size * -1207236455 == stack.length) {
                stack = Arrays.copyOf(stack, stack.length * 2);
            }
            stack[(size -= 1177105495) * -1207236455 - 1] = value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.ax(" + ')');
        }
    }

    /**
     * Instance form returning the decoded entry count.
     */
    public int getLength(int length) {
        try {
            return -1207236455 * size;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.af(" + ')');
        }
    }

    /**
     * Fits the view rectangle to the allowed aspect range, then stores the resulting scale and
     * rectangle in client, calling client.resize only when the decoded width or height has
     * changed.
     */
    static final void setCameraScale(int x, int y, int width, int height, boolean drawBars, byte guard) {
    	if (drawBars) {
    		Display.flush(Game.canvas);
        }
        // Raising width and height to at least 1 keeps the divisions below away from zero.
        if (width < 1) {
            width = 1;
        }
        if (height < 1) {
            height = 1;
        }
        double scaleFactor;
        // scaleFactor rises linearly from scaleStart to scaleEnd as height goes from 334 to 434; a
        // height of 384 gives extraHeight 50 and the midpoint of the two.
        int extraHeight = height - 334;
        if (extraHeight < 0) {
            scaleFactor = client.scaleStart;
        } else if (extraHeight >= 100) {
            scaleFactor = client.scaleEnd;
        } else {
            scaleFactor = client.scaleStart + extraHeight * (client.scaleEnd - client.scaleStart)
                    / 100;
        }
        // When scalingBasis is below minRatio, the scale is recomputed to reach exactly minRatio;
        // when it is above maxRatio, the scale is recomputed to reach maxRatio.
        double scalingBasis = height * scaleFactor * 512.0 / (width * 334);
        if (scalingBasis < client.minRatio) {
            scaleFactor = client.minRatio * width * 334.0 / (height * 512);
            // If the raised scale exceeds maxScale, it is capped and the width is narrowed
            // instead: equal margins of horizontalOffset are cut from both sides, and they are
            // filled first when drawBars is set.
            if (scaleFactor > client.maxScale) {
                scaleFactor = client.maxScale;
                int horizontalOffset
                = (int) ((width - height * scaleFactor * 512.0 / (334.0 * client.minRatio))
                        / 2.0);
                if (drawBars) {
                    Rasterizer.reset();
                    Rasterizer.fillRect(x, y, horizontalOffset, height, -16777216);
                    Rasterizer.fillRect(x + width - horizontalOffset, y, horizontalOffset, height,
                            -16777216);
                }
                x += horizontalOffset;
                width -= horizontalOffset * 2;
            }
        } else if (scalingBasis > client.maxRatio) {
            scaleFactor = client.maxRatio * width * 334.0 / (height * 512);
            // Mirror case: below minScale the scale is raised and equal margins are cut from the
            // top and bottom.
            if (scaleFactor < client.minScale) {
                scaleFactor = client.minScale;
                int verticalOffset
                = (int) ((height - client.maxRatio * width * 334.0 / (scaleFactor * 512.0))
                        / 2.0);
                if (drawBars) {
                    Rasterizer.reset();
                    Rasterizer.fillRect(x, y, width, verticalOffset, -16777216);
                    Rasterizer.fillRect(x, y + height - verticalOffset, width, verticalOffset,
                            -16777216);
                }
                y += verticalOffset;
                height -= verticalOffset * 2;
            }
        }
        // Stored encoded, like the view fields below.
        client.scaleFactor = -1068637137 * (int) (scaleFactor * height / 334.0);
        if (width != client.viewWidth * -1809767725 || height != client.viewHeight
                * -1930198835) {
            client.resize(width, height);
        }
        client.viewX = 198816771 * x;
        client.viewY = -1380328343 * y;
        client.viewWidth = -340032165 * width;
        client.viewHeight = 2022206469 * height;
    }

    /**
     * Instance form of getRootNode: it reads the next index and returns that child or null, and
     * guard must be 16 when an index is returned.
     */
    public ComponentData getCurrentNode(byte guard) {
        try {
        int index = popInt(-1141500259);
        if (index >= 0 && guard != (byte)16) {
            throw new IllegalStateException();
        }
        return index >= 0 ? this.root.children[index] : null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "oc.ao(" + ')');
        }
    }
}
