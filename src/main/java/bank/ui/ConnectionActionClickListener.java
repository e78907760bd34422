/*
 * Handles taps on a connection row's action button, choosing by the bound connection's status.
 * Invalid credentials, consent expiring and consent expired go to the retry handler's reconnect
 * flow; every other status goes through the reconnect handler's fragment to run its data loader
 * with a ConnectionCallback. Both paths pass "dark" when the fragment's activity is in night mode
 * and "light" otherwise. A null handler for the chosen path makes the tap do nothing.
 */
package bank.ui;

import android.view.View;

import app.bank.connection.ConnectionCallback;
import app.bank3.BankConnectionsFragment;
import app.bank3.BankRefreshListener;
import app.bank3.MultiCallback;
import app.bankauth.BankConnectionAction;
import app.core.DataLoader;
import app.pdf.ViewUtils;
import bank.sync.NamePair;
import bank.sync.RequestMapper;
import cloudbridge.CloudBridgeUtils;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankProvider;

public final class ConnectionActionClickListener implements View.OnClickListener {
    public final BankConnectionViewHolder viewHolder;

    public ConnectionActionClickListener( BankConnectionViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick( View view) {
        // Read from the holder at click time, so the status reflects the last bind.
        BankConnection connection = (BankConnection)this.viewHolder.boundItem;
        String theme = "light";
        if(connection.getStatus() != BankConnection.Status.INVALID_CREDENTIALS && connection.getStatus() != BankConnection.Status.CONSENT_EXPIRING && connection.getStatus() != BankConnection.Status.CONSENT_EXPIRED) {
            MultiCallback retry = this.viewHolder.reconnectHandler;
            if(retry != null) {
                int position = this.viewHolder.b();
                BankConnection current = (BankConnection)this.viewHolder.boundItem;
                BankConnectionsFragment fragment = (BankConnectionsFragment)retry.getTarget();
                DataLoader loader = fragment.presenter6;
                String id = current.getId();
                // For example, a fragment in night mode sends "dark" together with the connection
                // id.
                String mode = ViewUtils.isNightMode(fragment.getActivity()) ? "dark" : theme;
                ((RequestMapper)loader.items).execute(new ConnectionCallback(position, 1, loader), new NamePair(id, mode));
                return;
            }
        } else {
            BankRefreshListener retry1 = this.viewHolder.retryHandler;
            if(retry1 != null) {
                BankConnection current = (BankConnection)this.viewHolder.boundItem;
                BankConnectionsFragment fragment = retry1.fragment;
                // TELBELIA-provider connections reopen the connect screen with a model rebuilt from
                // the connection. Other providers go through bankConnector.reconnect instead.
                if(current.getProvider().equals(BankProvider.TELBELIA)) {
                    // Rebuilds an institution model field by field from the connection, with an
                    // empty string, nulls and false where the connection supplies no value.
                    BankInstitutionModel model = new BankInstitutionModel(current.getInstitution(),
                            current.getExt_id(), current.getName(), "", current.getUrl(),
                            current.getLogo(), current.getInstructions(), current.getProvider(), null,
                            current.getForm(), current.getConnect_url(), current.getAuto_refresh(), null,
                            current.getReminder(), false, current.getRegulated(), current.getToken());
                    // Opens the login screen with the CREATE action under request code 100, the
                    // same code the edit screen uses, so the fragment receives the result.
                    fragment.startActivityForResult(CloudBridgeUtils.createLoginIntent(fragment.getContext(), model, BankConnectionAction.CREATE, true, current), 100);
                    return;
                }
                // Non-matching providers reconnect by connection id through the fragment's
                // connection manager, with the same theme rule.
                fragment.connectionManager.reconnect(current.getId(), ViewUtils.isNightMode(fragment.getActivity()) ? "dark" : theme);
            }
        }

    }
}
