package app.bank.callbacks;

import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

/**
 * Callback set for a bank-connection screen: loading, enabled and progress toggles, notice of a
 * saved connection with its credentials, and a retry hook.
 */
public interface BankConnectionListener {
    void setLoading(boolean loading);

    void setEnabled(boolean enabled);

    void onConnectionSaved(BankConnection connection, BankConnectionCredentials credentials);

    void setProgressVisible(boolean visible);

    void onRetry();
}
