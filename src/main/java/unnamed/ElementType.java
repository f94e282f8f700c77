package unnamed;

/** How an icon lies against its point: id 0 left edge, 1 centred, 2 right edge. */
public class ElementType implements Identifiable {
    /** Stored scaled: the id is {@code id * 1148356703}. */
    final int id;

    ElementType(int id) {
        // getId reads with the partner multiplier, so it returns the id passed in.
        this.id = id * 149541791;
    }

    @Override
    public int getId() {
        return this.id * 1148356703;
    }

    @Override
    public int getIdWith(int guard) {
        return this.getId();
    }
}
