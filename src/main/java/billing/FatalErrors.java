package billing;

import io.reactivex.exceptions.Exceptions;

/** Rethrows errors that must not be swallowed (VM errors, linkage errors). */
public final class FatalErrors {
    private FatalErrors() {
    }

    public static void rethrowIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
