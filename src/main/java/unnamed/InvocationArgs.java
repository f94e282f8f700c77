package unnamed;

/** The arguments handed to an InvocationContext. */
public class InvocationArgs {
    final Object[] values;

    InvocationArgs(Object... values) {
        this.values = values;
    }
}
