/*
 * Unchecked exception that pairs a message with the Throwable that caused it.
 */
package app.error;

public final class WrappedException extends RuntimeException {
    private static final long serialVersionUID = -6298857009889503852L;

    public WrappedException(String message, Throwable t) {
        super(message, t);
    }

}
