package androidx.fragment.app;

/**
 * Unchecked wrapper thrown where a checked failure (a binder RemoteException) can't be declared,
 * for a branch that should never be reached, and for a call answered with an HTTP error.
 */
public class i0_2 extends RuntimeException {
    public i0_2() {
        super();
    }

    public i0_2(Throwable cause) {
        super(cause);
    }

    /** A call answered with an HTTP error status. */
    public i0_2(http.Response response) {
        super("HTTP " + response.raw.code + " " + response.raw.message);
    }
}
