package androidx.fragment.app;

/**
 * Unchecked wrapper thrown where a checked failure (a binder RemoteException) can't be declared,
 * and for a branch that should never be reached.
 */
public class i0_2 extends RuntimeException {
    public i0_2() {
        super();
    }

    public i0_2(Throwable cause) {
        super(cause);
    }
}
