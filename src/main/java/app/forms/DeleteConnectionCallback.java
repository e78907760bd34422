/*
 * Observes a force-delete request and drives the AccountForceDeleteActivity held by the wrapper
 * through it. onStart shows progress and disables input, and onNext marks the activity's result as
 * OK and finishes it. onError hides progress, re-enables input and reports the failure as a
 * no-network toast or through showError. The mode picks the log text and error handling: 1 is used
 * for a multiple-connection delete, 2 for a single one, and 0 uses the social log text.
 */
package app.forms;

import app.bridge.AssetPackManager;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.account.delete.force.AccountForceDeleteActivity;

import app.auth.BodyResponse;
import app.disposable.ResourceObserver;
import logging.AppLog;
import app.maps.internal.CoroutineUtils;
import errors.ApiException;
import app.pdf.ToastHelper;
import intents.EntrySplitIntents;

public final class DeleteConnectionCallback extends ResourceObserver {

    /**
     * Only 0 and 1 have their own branches; every other value shares the default branch.
     */
    public final int mode;
    /**
     * Its activity field must be an AccountForceDeleteActivity, since every branch casts it.
     */
    public final AssetPackManager wrapper;

    @Override
    public final void onNext(Object obj) {
        switch (this.mode) {
            case 0:
                // The response is cast but not read. Modes 0 and 1 differ only in the logged text,
                // and the default logs nothing. All three then call setResult(-1), which is
                // Activity.RESULT_OK, and finish.
                BodyResponse bodyResponse = (BodyResponse) obj;
                Object[] objArr2 = new Object[0];
                AppLog.tree.info("Force bank conn. delete social complete", objArr2);
                ((AccountForceDeleteActivity) this.wrapper.activity).setResult(-1);
                ((AccountForceDeleteActivity) this.wrapper.activity).finish();
                return;
            case 1:
                BodyResponse bodyResponse2 = (BodyResponse) obj;
                Object[] objArr4 = new Object[0];
                AppLog.tree.info("Force bank conn. delete complete", objArr4);
                ((AccountForceDeleteActivity) this.wrapper.activity).setResult(-1);
                ((AccountForceDeleteActivity) this.wrapper.activity).finish();
                return;
            default:
                BodyResponse bodyResponse3 = (BodyResponse) obj;
                ((AccountForceDeleteActivity) this.wrapper.activity).setResult(-1);
                ((AccountForceDeleteActivity) this.wrapper.activity).finish();
                return;
        }
    }

    @Override
    public final void onError(Throwable th2) {
        switch (this.mode) {
            case 0:
                String str2 = "Force bank conn. delete social onError:" + th2;
                Object[] objArr = new Object[0];
                // Progress and input are reset before the message is chosen, so the form is usable
                // again whichever way the error is shown.
                AppLog.tree.error(th2, str2, objArr);
                ((AccountForceDeleteActivity) this.wrapper.activity).showProgress(false);
                ((AccountForceDeleteActivity) this.wrapper.activity).setInputEnabled(true);
                // A network error gets the fixed no-connection toast; any other error goes to
                // showError.
                if (CoroutineUtils.isNetworkError(th2)) {
                    ((AccountForceDeleteActivity) this.wrapper.activity).getClass();
                    ToastHelper.showToastResource((AccountForceDeleteActivity) this.wrapper.activity, R.string.error_no_network_connection);
                    return;
                } else {
                    ((AccountForceDeleteActivity) this.wrapper.activity).showError(th2);
                    return;
                }
            case 1:
                String str4 = "Force bank conn. delete onError:" + th2;
                Object[] objArr2 = new Object[0];
                AppLog.tree.error(th2, str4, objArr2);
                ((AccountForceDeleteActivity) this.wrapper.activity).showProgress(false);
                ((AccountForceDeleteActivity) this.wrapper.activity).setInputEnabled(true);
                if (CoroutineUtils.isNetworkError(th2)) {
                    ((AccountForceDeleteActivity) this.wrapper.activity).getClass();
                    ToastHelper.showToastResource((AccountForceDeleteActivity) this.wrapper.activity, R.string.error_no_network_connection);
                    return;
                } else {
                    ((AccountForceDeleteActivity) this.wrapper.activity).showError(th2);
                    return;
                }
            default:
                // The default mode logs the throwable's text as the format argument.
                Object[] objArr3 = {th2.toString()};
                AppLog.tree.error(th2, "Connections onError %s:", objArr3);
                ((AccountForceDeleteActivity) this.wrapper.activity).showProgress(false);
                ((AccountForceDeleteActivity) this.wrapper.activity).setInputEnabled(true);
                // Only an ApiException is shown to the user here; any other throwable is logged
                // and the form re-enabled with no message.
                if (th2 instanceof ApiException) {
                    if (EntrySplitIntents.isNoConnection(th2)) {
                        ((AccountForceDeleteActivity) this.wrapper.activity).getClass();
                        ToastHelper.showToastResource((AccountForceDeleteActivity) this.wrapper.activity, R.string.error_no_network_connection);
                        return;
                    } else {
                        ((AccountForceDeleteActivity) this.wrapper.activity).showError(th2);
                        return;
                    }
                }
                return;
        }
    }

    /**
     * All modes act the same on start: progress stays on and input stays locked until onNext
     * finishes the activity or onError unlocks it.
     */
    @Override
    public final void onStart() {
        switch (this.mode) {
            case 0:
                ((AccountForceDeleteActivity) this.wrapper.activity).showProgress(true);
                ((AccountForceDeleteActivity) this.wrapper.activity).setInputEnabled(false);
                return;
            case 1:
                ((AccountForceDeleteActivity) this.wrapper.activity).showProgress(true);
                ((AccountForceDeleteActivity) this.wrapper.activity).setInputEnabled(false);
                return;
            default:
                ((AccountForceDeleteActivity) this.wrapper.activity).showProgress(true);
                ((AccountForceDeleteActivity) this.wrapper.activity).setInputEnabled(false);
                return;
        }
    }

    /**
     * The wrapper is the presenter whose activity field these callbacks drive.
     */
    public DeleteConnectionCallback(AssetPackManager assetPackManager, int i) {
        this.mode = i;
        this.wrapper = assetPackManager;
    }
}
