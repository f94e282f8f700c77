/*
 * Builds a new one-element array holding only Shape.DEFAULT on every call.
 */
package unnamed;

public class ShapeTable {
    static Shape[] allShapes(byte guard) {
        return new Shape[] {Shape.DEFAULT};
    }
}
