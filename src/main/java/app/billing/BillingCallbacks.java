/*
 * Events reported back from billing setup and queries: setup done, an error code, loaded products
 * and a restored subscription.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingCallbacks {

    void onSetupFinished();

    void onBillingError(int errorCode);

    void onPurchasesLoaded(List<?> productDetailsList);

    void onPurchaseRestored(Purchase activeSubscription);
}
