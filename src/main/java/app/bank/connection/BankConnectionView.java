/*
 * Display operations a bank connection screen implements. ConnectionCallback drives setLoading,
 * showConnection, showEmpty and showStep. The openConnectUrl default only forwards its URI to
 * showLogo.
 */
package app.bank.connection;

import android.net.Uri;

import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankInstitution;

public interface BankConnectionView {
    void setLoading(boolean z);

    void showConnection(BankConnection bankConnection);

    void showEmpty();

    void showError();

    void showInstitution(BankInstitution bankInstitution);

    void showLogo(Uri uri);

    void showStep(int step);

    /** The aggregator's login page for the institution. */
    default void openConnectUrl(Uri uri) {
        showLogo(uri);
    }
}
