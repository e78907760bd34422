/*
 * Atomic holder for an error that can be swapped once for a terminal sentinel.
 */
package rx.notification;

import java.util.concurrent.atomic.AtomicReference;

public final class ErrorHolder extends AtomicReference<Throwable> {
    private static final long serialVersionUID = 3949248817947090603L;

    public final Throwable terminate() {
        Throwable th = get();
        Throwable th2 = Terminated.INSTANCE;
        if (th == th2) {
            return th;
        }
        // getAndSet is atomic, so only one racing caller receives the earlier error (null if none
        // was set); the others get the sentinel.
        return getAndSet(th2);
    }
}
