/*
 * Single-result observer that hands a success value or an error to one of two callbacks and is
 * itself the disposable. It keeps its upstream in the AtomicReference it extends. Each terminal
 * signal marks the reference DISPOSED before calling out. Failures thrown by the callbacks are not
 * rethrown to the caller; fatal ones are rethrown, and all others go to SyncUtils.deliverError.
 */
package reactive.observer;

import app.entries.ResultCallback;

import billing.FatalErrors;

import java.util.concurrent.atomic.AtomicReference;

import reactive.DisposableResource;
import reactive.DisposalHelper;
import reactive.SingleResultObserver;
import io.reactivex.exceptions.CompositeException;

import app.sync3.SyncUtils;

public final class ConsumerObserver extends AtomicReference implements SingleResultObserver, DisposableResource {

    private static final long serialVersionUID = -7012088219455310787L;

    public final ResultCallback downstream;
    public final ResultCallback errorDownstream;

    public ConsumerObserver(ResultCallback downstream, ResultCallback downstreamError) {
        this.downstream = downstream;
        this.errorDownstream = downstreamError;
    }

    @Override
    public void onSubscribe(DisposableResource d) {
        DisposalHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(Object t) {
        // The reference is swapped to the DISPOSED marker first, so the observer already counts as
        // finished while the callback runs.
        lazySet(DisposalHelper.DISPOSED);
        try {
            downstream.accept(t);
        } catch (Throwable ex) {
            FatalErrors.rethrowIfFatal(ex);
            SyncUtils.deliverError(ex);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Same ordering as onSuccess: the observer is marked finished before the error callback
        // runs.
        lazySet(DisposalHelper.DISPOSED);
        try {
            errorDownstream.accept(t);
        } catch (Throwable ex) {
            FatalErrors.rethrowIfFatal(ex);
            // The original error and the callback's failure are kept together in one
            // CompositeException.
            SyncUtils.deliverError(new CompositeException(t, ex));
        }
    }

    @Override
    public void dispose() {
        // Disposes whatever upstream is held in the reference.
        DisposalHelper.dispose(this);
    }
}
