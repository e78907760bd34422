/*
 * Unchecked exception whose getMessage always returns one fixed header line, no matter how it was
 * built.
 */
package app.error;

public final class CauseChainException extends RuntimeException {
    private static final long serialVersionUID = 3875212506787802066L;

    @Override
    public final String getMessage() {
        return "Chain of Causes for CompositeException In Order Received =>";
    }

}
