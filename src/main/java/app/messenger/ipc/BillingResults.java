package app.messenger.ipc;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/** Billing results the client reports for its own failures. */
public final class BillingResults {
    public static final BillingResult r = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.ERROR)
            .setDebugMessage("An internal error occurred.").build();

    private BillingResults() {
    }
}
