package unnamed;

/** The arguments handed to an InvocationContext. */
public class InvocationArgs {
}
