/*
 * Unchecked exception that carries only a message string, with no cause.
 */
package app.error;

public final class MessageException extends RuntimeException {
    private static final long serialVersionUID = 8517344746016032542L;

    public MessageException(String message) {
        super(message);
    }
}
