package app.disposable;

import app.rx.Cancellable;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.internal.DisposalHelper;

import app.support.EntrySplitIntents;

import app.rx.core.Subscriber;

/**
 * Holds at most one upstream subscription; dispose cancels it and leaves the DISPOSED marker in
 * the slot.
 */
public abstract class ResourceObserver implements Subscriber, Cancellable {
    public final AtomicReference resource = new AtomicReference<>();

    @Override
    public final void dispose() {
        DisposalHelper.dispose(resource);
    }

    public final boolean isDisposed() {
        // True only after dispose has put the DISPOSED marker in the slot.
        return resource.get() == DisposalHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Cancellable d) {
        Class type = getClass();
        AtomicReference current;
        // Only the first subscription is kept; a later one is disposed and reported.
        do {
            current = this.resource;
            if (current.compareAndSet(null, d)) {
                // Runs once, for the accepted subscription only.
                onStart();
                return;
            }
        } while (current.get() == null);
        d.dispose();
        // A subscription that arrives after dispose is expected and is not reported.
        if (current.get() != DisposalHelper.DISPOSED) {
            EntrySplitIntents.reportDoubleSubscription(type);
        }
    }

    public void onStart() {
    }
}
