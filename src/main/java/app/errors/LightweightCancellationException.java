/*
 * A cancellation exception whose stack trace is a shared preset array, chosen by stackTraceMode,
 * instead of one captured where it is thrown.
 */
package app.errors;

import app.traces.StackTraceHolder;

import java.util.concurrent.CancellationException;

public abstract class LightweightCancellationException extends CancellationException {

    public final int stackTraceMode;

    public LightweightCancellationException(String message, int mode) {
        super(message);
        this.stackTraceMode = mode;
    }

    // replaces the captured stack trace with a shared preset one
    @Override
    public final Throwable fillInStackTrace() {
        // Throwable's constructor calls this method before stackTraceMode is assigned, so
        // construction always sees mode 0.
        switch(this.stackTraceMode) {
            case 0:
                this.setStackTrace(CancellationTraces.elements);
                return this;
            default:
                this.setStackTrace(StackTraceHolder.elements);
                return this;
        }
    }
}
