package app.core;

/**
 * Unchecked wrapper thrown where a checked failure (a binder RemoteException) can't be declared,
 * for a branch that should never be reached, and for a call answered with an HTTP error.
 */
public class UncheckedException extends RuntimeException {
    public UncheckedException() {
        super();
    }

    public UncheckedException(Throwable cause) {
        super(cause);
    }

    /** A call answered with an HTTP error status. */
    public UncheckedException(http.Response response) {
        super("HTTP " + response.raw.code + " " + response.raw.message);
    }
}
