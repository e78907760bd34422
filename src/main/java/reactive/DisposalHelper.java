package reactive;

import java.util.concurrent.atomic.AtomicReference;

import app.sync3.SyncUtils;

/** Helpers for an AtomicReference that holds the upstream resource, or DISPOSED once released. */
public enum DisposalHelper implements DisposableResource {
    DISPOSED;

    /** Sets d if nothing was set; else disposes d and reports a second set unless already disposed. */
    public static boolean setOnce(AtomicReference field, DisposableResource d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                SyncUtils.deliverError(new IllegalStateException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /** Swaps in DISPOSED and disposes what was held; false when it was already disposed. */
    public static boolean dispose(AtomicReference field) {
        Object current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    ((DisposableResource) current).dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
    }
}
