/*
 * Observes bank connection requests started from the edit screen and drives that screen's loading,
 * refreshing and button states. The int type given at construction picks one of three behaviours:
 * 0 for loading a connection, 1 for refreshing it, and any other value for a request whose success
 * closes the screen. onStart disables the controls or shows the refresh indicator, onNext restores
 * them and shows or passes on the result, and onError restores them and may report an expired
 * session. Every callback casts the presenter's activity to BankConnectionEditActivity, so the
 * holder must wrap that activity.
 */
package app.bank;

import android.util.Pair;

import core.ScopeHolder;

import cloudbridge.CloudBridgeUtils;

import app.maps.internal.CoroutineUtils;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import logging.AppLog;

public final class ConnectionRefreshSubscriber extends app.disposable.RequestObserver {
    public final ScopeHolder presenter;
    /**
     * Selects the branch in all three callbacks; ReconnectClickListener builds this subscriber
     * with type 1.
     */
    public final int type;

    public ConnectionRefreshSubscriber(ScopeHolder scopeHolder, int i) {
        this.type = i;
        this.presenter = scopeHolder;
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.type) {
            case 0: {
                // Loading finished: the spinner is hidden and save and delete are enabled again
                // before the loaded connection is shown.
                BankConnection bankConnection = (BankConnection) obj;
                ScopeHolder scopeHolder = this.presenter;
                ((BankConnectionEditActivity) scopeHolder.activity).setLoading(false);
                ((BankConnectionEditActivity) scopeHolder.activity).setSaveEnabled(true);
                ((BankConnectionEditActivity) scopeHolder.activity).setDeleteEnabled(true);
                ((BankConnectionEditActivity) scopeHolder.activity).showConnection(bankConnection);
                return;
            }
            case 1: {
                // Type 1 expects a Pair of the refreshed connection and credentials that may be
                // null.
                Pair pair = (Pair) obj;
                BankConnection first = (BankConnection) pair.first;
                BankConnectionCredentials second = (BankConnectionCredentials) pair.second;
                // Only the refreshed value and the connect URL are logged, with the URL logged as
                // null when no credentials came back.
                Object[] objArr = {first.getRefreshed(), second != null ? second.getConnect_url() : null};
                AppLog.logger.debug("[app] connection refreshed %s connect url %s", objArr);
                ScopeHolder scopeHolder2 = this.presenter;
                ((BankConnectionEditActivity) scopeHolder2.activity).setRefreshing(false);
                BankConnectionEditActivity bankConnectionEditActivity = (BankConnectionEditActivity) scopeHolder2.activity;
                // Without credentials there is nothing to reconnect, so the connection is shown directly
                if (second == null) {
                    bankConnectionEditActivity.showConnection(first);
                } else {
                    // With credentials, a reauthentication intent built from them and the
                    // connection is started with request code 104, so the activity's result
                    // handling for that code receives the outcome.
                    bankConnectionEditActivity.startActivityForResult(CloudBridgeUtils.createReauthIntent(bankConnectionEditActivity, second, first), 104);
                }
                return;
            }
            default: {
                // Success for any other type ignores the emitted connection, sets the result to -1
                // (Activity.RESULT_OK) and closes the screen.
                BankConnection bankConnection2 = (BankConnection) obj;
                ScopeHolder scopeHolder3 = this.presenter;
                BankConnectionEditActivity bankConnectionEditActivity = (BankConnectionEditActivity) scopeHolder3.activity;
                bankConnectionEditActivity.setResult(-1);
                bankConnectionEditActivity.finish();
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.type) {
            case 0: {
                // Errors re-enable save and delete so the user can try again; the session-expired
                // message appears only when isSessionExpired accepts the error, and otherwise only
                // the log records it.
                AppLog.logger.error(th, "Connections onError:" + th, new Object[0]);
                ScopeHolder scopeHolder = this.presenter;
                ((BankConnectionEditActivity) scopeHolder.activity).setLoading(false);
                ((BankConnectionEditActivity) scopeHolder.activity).setSaveEnabled(true);
                ((BankConnectionEditActivity) scopeHolder.activity).setDeleteEnabled(true);
                if (CoroutineUtils.isSessionExpired(th)) {
                    ((BankConnectionEditActivity) scopeHolder.activity).showSessionExpired();
                    return;
                }
                return;
            }
            case 1: {
                // Refresh errors clear both the refresh indicator and the loading state but leave
                // the save and delete buttons alone, since onStart for this type never disabled
                // them.
                Object[] objArr = {th.toString()};
                AppLog.logger.error(th, "Connection onError %s:", objArr);
                ScopeHolder scopeHolder2 = this.presenter;
                ((BankConnectionEditActivity) scopeHolder2.activity).setRefreshing(false);
                ((BankConnectionEditActivity) scopeHolder2.activity).setLoading(false);
                if (CoroutineUtils.isSessionExpired(th)) {
                    ((BankConnectionEditActivity) scopeHolder2.activity).showSessionExpired();
                    return;
                }
                return;
            }
            default: {
                // Same recovery as type 0, so a failed request of this kind leaves the screen open
                // with its controls usable.
                AppLog.logger.error(th, "Connections onError:" + th, new Object[0]);
                ScopeHolder scopeHolder3 = this.presenter;
                ((BankConnectionEditActivity) scopeHolder3.activity).setLoading(false);
                ((BankConnectionEditActivity) scopeHolder3.activity).setSaveEnabled(true);
                ((BankConnectionEditActivity) scopeHolder3.activity).setDeleteEnabled(true);
                if (CoroutineUtils.isSessionExpired(th)) {
                    ((BankConnectionEditActivity) scopeHolder3.activity).showSessionExpired();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onStart() {
        switch (this.type) {
            case 0: {
                // Save and delete stay disabled while the request runs, so they cannot be pressed
                // again until onNext or onError turns them back on.
                ScopeHolder scopeHolder = this.presenter;
                ((BankConnectionEditActivity) scopeHolder.activity).setLoading(true);
                ((BankConnectionEditActivity) scopeHolder.activity).setSaveEnabled(false);
                ((BankConnectionEditActivity) scopeHolder.activity).setDeleteEnabled(false);
                return;
            }
            case 1:
                ((BankConnectionEditActivity) this.presenter.activity).setRefreshing(true);
                return;
            default: {
                ScopeHolder scopeHolder2 = this.presenter;
                ((BankConnectionEditActivity) scopeHolder2.activity).setLoading(true);
                ((BankConnectionEditActivity) scopeHolder2.activity).setSaveEnabled(false);
                ((BankConnectionEditActivity) scopeHolder2.activity).setDeleteEnabled(false);
                return;
            }
        }
    }
}
