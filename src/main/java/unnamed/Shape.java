package unnamed;

/** A world entity's shape, by id; DEFAULT is id 0. */
public class Shape implements Identifiable {
    /**
     * This is a single shared instance, and ShapeTable lists only it.
     */
    static final Shape DEFAULT = new Shape(0);

    final int id;

    Shape(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getIdWith(int guard) {
        return this.getId();
    }
}
