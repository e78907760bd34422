/*
 * Builds one product-details query for the manager's four product ids and sends it through the
 * manager's billing client, with this object as the callback. On the reply, it either stores a
 * copy of the list and tells the listener, or passes the failing response code to the listener.
 */
package r4;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.BillingManager;

/**
 * Task run once billing is connected. Kind 11 queries the details of the four subscription
 * products; the list is kept in the manager's pendingPurchases and handed to its listener.
 */
public final class e_2 implements Runnable, ProductDetailsResponseListener {
    public final int a;
    public final Object b;

    public e_2(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public final void run() {
        BillingManager manager = (BillingManager) b;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Arrays.asList(
                        BillingManager.createProductParams(manager.proMonthlyId),
                        BillingManager.createProductParams(manager.proYearlyId),
                        BillingManager.createProductParams(manager.mediciMonthlyId),
                        BillingManager.createProductParams(manager.mediciYearlyId)))
                .build();
        // The query is asynchronous, so run returns before anything is stored; the result arrives
        // later in onProductDetailsResponse.
        manager.billingClient.queryProductDetailsAsync(params, this);
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        BillingManager manager = (BillingManager) b;
        int responseCode = billingResult.getResponseCode();
        // Response code 0 is the billing library's OK; any other code goes to onBillingError and
        // leaves the stored list as it was.
        if (responseCode == 0) {
            // A new list is built from the library's list before it is stored.
            manager.pendingPurchases = new ArrayList<>(productDetailsList);
            manager.listener.onPurchasesLoaded(productDetailsList);
        } else {
            manager.listener.onBillingError(responseCode);
        }
    }
}
