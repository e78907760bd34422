/*
 * IllegalStateException subtype that keeps both a message and the underlying cause Throwable.
 */
package app.error;

public final class WrappedStateException extends IllegalStateException {
    private static final long serialVersionUID = 1644750035281290266L;

    public WrappedStateException(String message, Throwable t) {
        super(message, t);
    }

}
