/*
 * Observes a connection request and pushes its outcome to one of two UIs, chosen by variant.
 * Variant 0 casts target to BankConnectionHolder and drives its view as a BankConnectionView. Any
 * other variant casts target to a DataLoader whose context is BankConnectionsFragment, and updates
 * one row of that fragment's connections list. c, onError and e each switch on the same variant,
 * so target must fit that variant in all three.
 */
package app.bank.connection;

import android.util.Pair;

import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import app.core.DataLoader;

import app.bank3.BankConnectionsFragment;

import bank.ui.BankConnectionItemState;

import adapter.delegates.DelegateAdapter;

import intents.EntrySplitIntents;

import cloudbridge.CloudBridgeUtils;

import logging.AppLog;

public final class ConnectionCallback extends app.disposable.RequestObserver {
    public final int variant;
    public final Object target;
    /**
     * In variant 0 this value is passed to showStep. Otherwise it is the adapter position of the
     * row whose state is changed.
     */
    public final int bankConnectionId;

    public ConnectionCallback(int bankConnectionId, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.bankConnectionId = bankConnectionId;
    }

    @Override
    public final void c(Object obj) {
        switch (this.variant) {
            case 0:
                BankConnection bankConnection = (BankConnection) obj;
                BankConnectionHolder bankConnectionHolder = (BankConnectionHolder) this.target;
                ((BankConnectionView) bankConnectionHolder.view).setLoading(false);
                ((BankConnectionView) bankConnectionHolder.view).showConnection(bankConnection);
                break;
            default:
                // The result is a pair of connection and credentials, and the credentials decide
                // what happens next.
                Pair pair = (Pair) obj;
                DataLoader dataLoader = (DataLoader) this.target;
                ((BankConnectionsFragment) dataLoader.context).setOverlayVisible(false);
                BankConnectionsFragment bankConnectionsFragment = (BankConnectionsFragment) dataLoader.context;
                BankConnection bankConnection2 = (BankConnection) pair.first;
                BankConnectionCredentials bankConnectionCredentials = (BankConnectionCredentials) pair.second;
                BankConnectionItemState bankConnectionItemState = new BankConnectionItemState(false);
                // Without credentials, the row at bankConnectionId is replaced by the returned
                // connection with loading off. With credentials, the reauth intent starts and
                // returns with request code 104, and the row is not touched here.
                if (bankConnectionCredentials == null) {
                    ((DelegateAdapter) bankConnectionsFragment.binding.connectionsList.getAdapter()).setItem(bankConnection2, this.bankConnectionId, bankConnectionItemState);
                    break;
                } else {
                    bankConnectionsFragment.startActivityForResult(CloudBridgeUtils.createReauthIntent(bankConnectionsFragment.getContext(), bankConnectionCredentials, bankConnection2), 104);
                    break;
                }
        }
    }

    @Override
    public final void onError(Throwable th2) {
        int type = this.variant;
        Object obj = this.target;
        switch (type) {
            case 0:
                BankConnectionHolder bankConnectionHolder = (BankConnectionHolder) obj;
                ((BankConnectionView) bankConnectionHolder.view).setLoading(false);
                ((BankConnectionView) bankConnectionHolder.view).showEmpty();
                // Variant 0 turns loading off, shows the empty state and logs the error with no
                // format arguments.
                Object[] objArr = new Object[0];
                AppLog.tree.error(th2, "Connections onError", objArr);
                break;
            default:
                // The error's toString fills the %s in the log message.
                Object[] errorArgs = {th2.toString()};
                AppLog.tree.error(th2, "Connection onError %s:", errorArgs);
                DataLoader dataLoader = (DataLoader) obj;
                BankConnectionsFragment bankConnectionsFragment = (BankConnectionsFragment) dataLoader.context;
                // The row's loading state is cleared whatever the error was.
                BankConnectionItemState bankConnectionItemState = new BankConnectionItemState(false);
                ((DelegateAdapter) bankConnectionsFragment.binding.connectionsList.getAdapter()).notifyItemChanged(this.bankConnectionId, bankConnectionItemState);
                ((BankConnectionsFragment) dataLoader.context).setLoading(false);
                // Only connection errors stop the progress animation and show the overlay again.
                // Other errors end with just the row and loading reset.
                if (EntrySplitIntents.isConnectionError(th2)) {
                    ((BankConnectionsFragment) dataLoader.context).animateProgress(false, false);
                    ((BankConnectionsFragment) dataLoader.context).setOverlayVisible(true);
                    break;
                }
                break;
        }
    }

    @Override
    public final void e() {
        int type = this.variant;
        Object obj = this.target;
        switch (type) {
            case 0:
                BankConnectionHolder bankConnectionHolder = (BankConnectionHolder) obj;
                ((BankConnectionView) bankConnectionHolder.view).setLoading(true);
                ((BankConnectionView) bankConnectionHolder.view).showStep(this.bankConnectionId);
                break;
            default:
                BankConnectionsFragment bankConnectionsFragment = (BankConnectionsFragment) ((DataLoader) obj).context;
                // The row is marked as loading (true). c's setItem or onError's update later
                // replace this with false.
                BankConnectionItemState bankConnectionItemState = new BankConnectionItemState(true);
                ((DelegateAdapter) bankConnectionsFragment.binding.connectionsList.getAdapter()).notifyItemChanged(this.bankConnectionId, bankConnectionItemState);
                break;
        }
    }
}
