package unnamed;

/**
 * The failure that every method rethrows: it keeps the first cause and gathers the tag of each
 * method that the failure passes through, innermost first.
 */
public class ExceptionWrapper extends RuntimeException {
    String trail;

    ExceptionWrapper(Throwable cause, String tag) {
        super(cause);
        this.trail = tag;
    }

    public static ExceptionWrapper wrap(Throwable cause, String tag) {
        // An existing wrapper is reused, so the first cause stays and tags build up innermost
        // first: "a b c".
        if (cause instanceof ExceptionWrapper) {
            ExceptionWrapper wrapper = (ExceptionWrapper) cause;
            wrapper.trail = wrapper.trail + ' ' + tag;
            return wrapper;
        }
        return new ExceptionWrapper(cause, tag);
    }

    @Override
    public String getMessage() {
        // The message is the trail of tags, then the cause's toString.
        return this.trail + " | " + this.getCause();
    }
}
