package app.disposable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.util.EndConsumerHelper;

/**
 * Holds at most one upstream subscription; dispose cancels it and leaves the DISPOSED marker in
 * the slot.
 */
public abstract class ResourceObserver implements Observer, Disposable {
    public final AtomicReference resource = new AtomicReference<>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(resource);
    }

    @Override
    public final boolean isDisposed() {
        // True only after dispose has put the DISPOSED marker in the slot.
        return resource.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable d) {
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
        if (current.get() != DisposableHelper.DISPOSED) {
            EndConsumerHelper.reportDoubleSubscription(type);
        }
    }

    public void onStart() {
    }

    /** A single result needs no completion step; observers of a stream override this. */
    @Override
    public void onComplete() {
    }
}
