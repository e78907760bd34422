/*
 * Handles purchase-query responses in two modes chosen by type. Type 0 hands the first purchase of
 * a successful, non-empty result to the listener as a restored subscription. Any other type
 * acknowledges each purchase that is not yet acknowledged.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;
import timber.log.Timber;

public final class PurchaseResponseHandler implements PurchasesResponseListener {
    public final int type;
    public final BillingManager billingManager;

    public PurchaseResponseHandler(BillingManager billingManager, int type) {
        this.type = type;
        this.billingManager = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> render) {

        switch (type) {
            case 0:
                BillingManager billingManager1 = this.billingManager;
                // Response code 0 is BillingResponseCode.OK. Only the first purchase is handed on,
                // and an empty or failed result reports nothing.
                if (billingResult.getResponseCode() == 0 && !render.isEmpty()) {
                    Timber.e("User has valid subscription, will try to restore it", new Object[0]);
                    billingManager1.listener.onPurchaseRestored(render.get(0));
                    return;
                }
                return;
            default:
                BillingManager billingManager2 = this.billingManager;
                // This branch ignores the response code. For example, a list with two
                // unacknowledged purchases and one acknowledged purchase leads to two
                // acknowledgePurchase calls.
                for (Purchase queryPurchases : render) {
                    // A purchase without an acknowledged key counts as acknowledged and is skipped.
                    if (!queryPurchases.isAcknowledged()) {
                        billingManager2.acknowledgePurchase(queryPurchases);
                    }
                }
                return;
        }
    }
}
