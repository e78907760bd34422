package app.core;

import io.reactivex.disposables.Disposable;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/** Stops the work a screen started: an Rx subscription group, a coroutine scope or a job. */
public final class Cancellation {
    private Cancellation() {
    }

    public static void cancel(Object scope) {
        if (scope instanceof Disposable) {
            ((Disposable) scope).dispose();
        } else if (scope instanceof CoroutineScope) {
            CoroutineScopeKt.cancel((CoroutineScope) scope, null);
        } else if (scope instanceof Job) {
            ((Job) scope).cancel(null);
        }
    }
}
