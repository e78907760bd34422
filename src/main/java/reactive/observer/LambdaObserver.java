/*
 * Stream observer built with the default callbacks from DefaultCallbacks. It stores its upstream
 * in the AtomicReference it extends and treats the DISPOSED marker as its finished state. Error
 * and completion set that marker first, so signals that arrive later are ignored, except errors,
 * which go to SyncUtils.deliverError. Throwables from the callbacks are rethrown if fatal.
 * Otherwise, failures in next and subscribe dispose the upstream and route into onError.
 */
package reactive.observer;

import app.review.ServiceFactory;

import billing.FatalErrors;

import callbacks.CallbackFunction;

import java.util.concurrent.atomic.AtomicReference;

import reactive.DefaultCallbacks;
import reactive.DisposableResource;
import reactive.DisposalHelper;
import reactive.StreamObserver;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import app.sync3.SyncUtils;

public final class LambdaObserver extends AtomicReference implements StreamObserver, DisposableResource {

    private static final long serialVersionUID = -7251123623727029452L;
    public final CallbackFunction        onNextConsumer;
    public final ServiceFactory                  onErrorConsumer;
    public final ServiceFactory onCompleteAction;
    public final CallbackFunction onSubscribeConsumer;

    public LambdaObserver() {
        super();
        this.onNextConsumer = DefaultCallbacks.NO_OP_CONSUMER;
        this.onErrorConsumer = DefaultCallbacks.MISSING_ERROR_HANDLER;
        this.onCompleteAction = DefaultCallbacks.NO_OP_ACTION;
        // The subscribe callback reuses the no-op consumer.
        this.onSubscribeConsumer = this.onNextConsumer;
    }

    @Override
    public void onNext(Object t) {
        // Values that arrive after disposal are dropped.
        if (!isDisposed()) {
            try {
                onNextConsumer.getClass();
            }
            catch (Throwable e) {
                FatalErrors.rethrowIfFatal(e);
                ((DisposableResource)get()).dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Only the first error is handled here; an error that arrives after disposal goes straight
        // to deliverError so it is not lost.
        if (!isDisposed()) {
            lazySet(DisposalHelper.DISPOSED);
            try {
                onErrorConsumer.getClass();
                // With no error handler the error is wrapped in OnErrorNotImplementedException; a
                // null error gets a NullPointerException as cause.
                SyncUtils.deliverError(new OnErrorNotImplementedException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | "
                        + t, t != null ? t : new NullPointerException()));
            } catch (Throwable ex2) {
                FatalErrors.rethrowIfFatal(ex2);
                // If building or delivering that exception throws, the original error and the new
                // throwable are combined.
                SyncUtils.deliverError(new CompositeException(t, ex2));
            }
        } else {
            SyncUtils.deliverError(t);
        }
    }

    @Override
    public void onComplete() {
        // Completion after a terminal signal is ignored.
        if (!isDisposed()) {
            lazySet(DisposalHelper.DISPOSED);
            try {
                onCompleteAction.getClass();
            } catch (Throwable t) {
                FatalErrors.rethrowIfFatal(t);
                SyncUtils.deliverError(t);
            }
        }
    }

    @Override
    public void onSubscribe(DisposableResource s) {
        // The subscribe callback runs only if this call stored the upstream. On failure the given
        // resource s is disposed directly, since it is the one just stored.
        if (DisposalHelper.setOnce(this, s)) {
            try {
                onSubscribeConsumer.getClass();
            } catch (Throwable ex) {
                FatalErrors.rethrowIfFatal(ex);
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposalHelper.dispose(this);
    }

    public boolean isDisposed() {
        // Disposed means the reference holds the DISPOSED marker itself, not merely that some
        // upstream was disposed.
        return get() == DisposalHelper.DISPOSED;
    }

}
