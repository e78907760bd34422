/*
 * Throwable that skips stack capture, which makes it cheap to create.
 */
package rx.notification;

public final class LightweightException extends Throwable {
    private static final long serialVersionUID = -4649703670690200604L;

    /**
     * Returning this without calling the superclass means no stack trace is recorded.
     */
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    public LightweightException(String str) {
        super(str);
    }
}
