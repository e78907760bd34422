/*
 * Observes a repository call started from the entry details screen and shows its progress on that
 * screen through the presenter's view. onStart turns the loading indicator on; onNext turns it
 * off, schedules a sync with no actions and closes the activity; onError turns it off, shows
 * either a no-network toast or a generic one, and logs the error. DeleteEntryClickListener uses
 * kind 0 for the transaction-pair call and kind 1 for the parent-id call, and both kinds run the
 * same steps in every method.
 */
package app.entries2;

import android.app.Activity;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;

import app.auth.BodyResponse;
import app.disposable.ResourceObserver;
import app.maps.internal.CoroutineUtils;
import app.pdf.ToastHelper;
import app.sync.batch.SyncScheduler;
import logging.AppLog;
import network.NoConnectionException;
import app.entry.EntryDetailsPresenter;

public final class EntrySubscriber extends ResourceObserver {
    public final int kind;
    /**
     * Its view is cast to EntryDetailsActivity in every method, so it must be that activity.
     */
    public final EntryDetailsPresenter presenter;

    public EntrySubscriber(EntryDetailsPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onError(Throwable th) {
        int i = kind;
        EntryDetailsPresenter entryDetailsPresenter = this.presenter;
        switch (i) {
            case 0:
                ((EntryDetailsActivity)entryDetailsPresenter.view).setLoading(false);
                // The cast below needs every error that isNetworkError accepts to be a
                // NoConnectionException; otherwise it throws ClassCastException inside the
                // handler.
                if (CoroutineUtils.isNetworkError(th)) {
                    NoConnectionException noConnection = (NoConnectionException) th;
                    ToastHelper.showToastResource((EntryDetailsActivity)entryDetailsPresenter.view, R.string.error_no_network_connection);
                } else {
                    ToastHelper.showToastResource((EntryDetailsActivity)entryDetailsPresenter.view, R.string.error_an_error_occurred_please_try_again_later);
                }
                // Logged after the toast for any kind of error, with the throwable passed along
                // and its string form put in the message.
                AppLog.logger.error(th, "Entry onError:" + th, new Object[0]);
                return;
            default:
                ((EntryDetailsActivity)entryDetailsPresenter.view).setLoading(false);
                if (CoroutineUtils.isNetworkError(th)) {
                    NoConnectionException noConnection = (NoConnectionException) th;
                    ToastHelper.showToastResource((EntryDetailsActivity)entryDetailsPresenter.view, R.string.error_no_network_connection);
                } else {
                    ToastHelper.showToastResource((EntryDetailsActivity)entryDetailsPresenter.view, R.string.error_an_error_occurred_please_try_again_later);
                }
                AppLog.logger.error(th, "Entry onError:" + th, new Object[0]);
        }
    }

    @Override
    public final void onNext(Object obj) {
        int i = kind;
        EntryDetailsPresenter entryDetailsPresenter = this.presenter;
        switch (i) {
            case 0:
                BodyResponse bodyResponse = (BodyResponse) obj;
                ((EntryDetailsActivity)entryDetailsPresenter.view).setLoading(false);
                Activity detailsActivity = (EntryDetailsActivity)entryDetailsPresenter.view;
                // The response body is not read; success alone triggers a sync with null actions
                // and null parameters, after which the activity finishes.
                SyncScheduler.schedule(detailsActivity, null, null);
                detailsActivity.finish();
                return;
            default:
                BodyResponse response = (BodyResponse) obj;
                ((EntryDetailsActivity)entryDetailsPresenter.view).setLoading(false);
                Activity finishedActivity = (EntryDetailsActivity)entryDetailsPresenter.view;
                SyncScheduler.schedule(finishedActivity, null, null);
                finishedActivity.finish();
        }
    }

    @Override
    public final void onStart() {
        int i = kind;
        EntryDetailsPresenter entryDetailsPresenter = this.presenter;
        switch (i) {
            case 0:
                ((EntryDetailsActivity)entryDetailsPresenter.view).setLoading(true);
                return;
            default:
                ((EntryDetailsActivity)entryDetailsPresenter.view).setLoading(true);
        }
    }
}
