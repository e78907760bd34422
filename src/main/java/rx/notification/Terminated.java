package rx.notification;

/** The marker an ErrorHolder keeps once terminated. */
public final class Terminated {
    public static final Throwable INSTANCE = new LightweightException("No further exceptions");

    private Terminated() {
    }
}
