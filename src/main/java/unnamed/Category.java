/*
 * Defines fixed Category constants, each keeping an id and a label, plus static helpers for
 * unlinking a Link, reading a Location index and reaching fields of other types. toString,
 * getName, getDisplayName and getLabel all return the same label field.
 */
package unnamed;

public class Category {

    public static final Category NONE = new Category(4, 0, "", "");

    static final Category FIRST = new Category(1, 1, "", "");

    static final Category SECOND = new Category(3, 2, "", "");

    static final Category THIRD = new Category(0, 3, "", "");

    static final Category FOURTH = new Category(6, 4, "", "");

    static final Category FIFTH = new Category(2, 5, "", "");

    static final Category SIXTH = new Category(7, 6, "", "");

    static final Category SEVENTH = new Category(5, 7, "", "");

    /**
     * ALL uses the grouped constructor, which keeps only id and label, so the flag and member
     * array do not survive on the instance.
     */
    public static final Category ALL = new Category(8, -1, "", "", true, new Category[] { NONE, FIRST, SECOND, FOURTH, THIRD});

    final int id;

    final String label;

    Category(int id, int ordinal, String name, String label) {
        // id is kept multiplied by a fixed constant; ordinal and name are accepted but not stored.
        this.id = id * 1095085371;
        this.label = label;
    }

    @Override
    public String toString() {
        try {
            return this.label;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "wh.toString(" + ')');
        }
    }

    /**
     * Only a node with a non-null previous is spliced out, and next must then be non-null too.
     * Both of its pointers are cleared afterwards, so a second call does nothing.
     */
    public static void unlink(Link link) {
        if(link.previous != null) {
            link.previous.next = link.next;
            link.next.previous = link.previous;
            link.next = null;
            link.previous = null;
        }

    }

    public static int indexOf(Location location) {
        return location == null ? location.computeIndex() : -1493460733 * location.index;
    }

    Category(int id, int ordinal, String name, String label, boolean grouped, Category[] members) {
        this.id = id * 1095085371;
        this.label = label;
    }

    public static TextEditor getOwner(ComponentData componentData) {
        // Yields null when there is no holder, otherwise the holder's reference.
        return null != componentData.holder ? componentData.holder.reference : null;
    }

    public String getName() {
        return this.label;
    }

    public String getDisplayName() {
        return this.label;
    }

    public static String getLabel(Category category) {
        return category.label;
    }

    public static Bounds getBuffer(WorldEntityDefinition entity) {
        return entity.bounds;
    }
}
