package app.messenger.ipc;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.u_2;

/** A billing client's failure log: each failed call with its reason, operation and result. */
public class BillingFailureLog {
    public void H(int reason, int operation, BillingResult result) {
        u_2.h("BillingClient", "Operation " + operation + " failed, reason " + reason + ": "
                + result.getResponseCode() + " " + result.getDebugMessage());
    }
}
