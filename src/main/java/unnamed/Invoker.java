package unnamed;

/** Runs an InvocationContext with a value and arguments. */
public class Invoker {
    /**
     * The last argument is not read. The context's result is returned as it is.
     */
    static int invoke(InvocationContext context, int value, InvocationArgs args, byte unused) {
        return context.invoke(value, args);
    }
}
