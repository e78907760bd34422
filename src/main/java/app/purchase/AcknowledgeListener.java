/*
 * Logs the billing library's answer to a purchase acknowledgement, at debug level on success and
 * at error level with the debug message otherwise.
 */
package app.purchase;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import timber.log.Timber;

/**
 * Receives the store's answer to a purchase acknowledgement; the outcome is only logged.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public AcknowledgeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Code 0 is the billing library's OK response.
        if (billingResult.getResponseCode() == 0) {
            Timber.d("Purchase acknowledged", new Object[0]);
        } else {
            Timber.e("Purchase acknowledgement failed: %s", billingResult.getDebugMessage());
        }
    }
}
