package unnamed;

public class EnumUtil {
    /** The value whose id is the given one, or null. */
    static Object findById(Object[] values, int id, int guard) {
        for (Object value : values) {
            // Every value must implement Identifiable. On duplicate ids, the first match wins.
            if (((Identifiable) value).getId() == id) {
                return value;
            }
        }
        return null;
    }
}
