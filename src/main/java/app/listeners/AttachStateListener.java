/*
 * Ties work to a view's time in a window, in one of two modes picked by the constructor. Kind 0
 * pairs a LoaderActionProvider with a CallbackAction. Attaching registers the callback with
 * SyncScheduler and starts the spinner if a sync is already running; detaching unregisters it and
 * hides the spinner. Kind 1 pairs a view with a Disposable and disposes it on detach.
 */
package app.listeners;

import android.view.View;

import com.garlalio.android.expensoor.LoaderActionProvider;

import app.sync.batch.SyncScheduler;
import io.reactivex.disposables.Disposable;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 1 keeps the view in first and the Disposable in second, while kind 0 stores its
     * arguments the other way round; the casts in the callbacks rely on this layout.
     */
    public AttachStateListener(View view, Disposable disposer) {
        kind = 1;
        this.first = view;
        this.second = disposer;
    }

    public AttachStateListener(LoaderActionProvider loaderActionProvider, CallbackAction callbackAction) {
        kind = 0;
        this.second = loaderActionProvider;
        this.first = callbackAction;
    }

    private void handleAttachment(View view) {
        switch (kind) {
            default:
                return;
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0:
                CallbackAction callbackAction = (CallbackAction) this.first;
                SyncScheduler.listeners.add(callbackAction);
                if (SyncScheduler.isRunning()) {
                    ((LoaderActionProvider) this.second).startLoading();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 0:
                CallbackAction callbackAction = (CallbackAction) this.first;
                SyncScheduler.listeners.remove(callbackAction);
                ((LoaderActionProvider) this.second).spinnerView.setAlpha(0.0f);
                break;
            default:
                ((View) this.first).removeOnAttachStateChangeListener(this);
                ((Disposable) this.second).dispose();
                break;
        }
    }
}
