package app.traces;

/** The shared preset stack trace of exceptions that capture none. */
public final class StackTraceHolder {
    public static final StackTraceElement[] elements = new StackTraceElement[0];

    private StackTraceHolder() {
    }
}
