package unnamed;

/** A rotation, translation and scale, converted to a matrix by Mat4.setRotation. */
public class Transform {
    public final Quaternion rotation = new Quaternion();
    public final Vector3 translation = new Vector3(0.0F, 0.0F, 0.0F);
    /**
     * Unit scale and zero translation leave points unmoved by these two parts.
     */
    public final Vector3 scale = new Vector3(1.0F, 1.0F, 1.0F);
}
