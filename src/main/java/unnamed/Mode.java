/*
 * Four fixed instances with ids 0 to 3; DEFAULT is the same object as FIRST, so a reference
 * comparison treats them alike.
 */
package unnamed;

/** A world entity's mode, by id 0..3; DEFAULT is the first. */
public class Mode implements Identifiable {
    static final Mode FIRST = new Mode(0);

    static final Mode SECOND = new Mode(1);

    static final Mode THIRD = new Mode(2);

    static final Mode FOURTH = new Mode(3);

    static final Mode DEFAULT = FIRST;

    final int id;

    Mode(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getIdWith(int guard) {
        // The guard argument plays no part in the result.
        return this.getId();
    }
}
