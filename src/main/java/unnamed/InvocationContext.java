package unnamed;

/** What Invoker.invoke calls: an operation on an int value and its arguments. */
public interface InvocationContext {
    /**
     * What this returns is Invoker.invoke's result, passed back unchanged.
     */
    int invoke(int value, InvocationArgs args);
}
