/*
 * Wraps a Play Billing client for subscription products whose ids come from four string resources.
 * The constructor builds the client with a purchase-update listener and starts connecting straight
 * away. createProductParams builds subscription entries for product detail queries, and
 * acknowledgePurchase sends acknowledgements whose responses go to ackConfig. destroy ends the
 * connection when the client is ready.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.garlalio.android.expensoor.R;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.core.MultiActionHandler;
import app.entries2.TaskRunnable;
import app.main.BaseToolbarActivity;
import app.purchase.AcknowledgeListener;
import app.ui.extras.TypedHelper;

import app.billing.model.SubscriptionOffer;

import java.util.AbstractCollection;
import timber.log.Timber;

public final class BillingManager {
    public final AcknowledgeListener ackConfig;
    public boolean connected;
    public final BaseToolbarActivity context;
    public BillingClient billingClient;
    public final BillingCallbacks listener;
    public final String proMonthlyId;
    public final String proYearlyId;
    public final String mediciMonthlyId;
    public final String mediciYearlyId;
    public AbstractCollection pendingPurchases;
    public SubscriptionOffer pendingProduct;


    public BillingManager(BaseToolbarActivity activity, BillingCallbacks listener) {

        // Purchase updates from the client go to this helper, which holds this manager.
        TypedHelper purchasesUpdatedListener = new TypedHelper(this, 29);
        AcknowledgeListener ackConfig = new AcknowledgeListener(2);
        this.ackConfig = ackConfig;

        proMonthlyId = activity.getString(R.string.config_product_id_pro_monthly);
        proYearlyId = activity.getString(R.string.config_product_id_pro_yearly);
        mediciMonthlyId = activity.getString(R.string.config_product_id_medici_monthly);
        mediciYearlyId = activity.getString(R.string.config_product_id_medici_yearly);
        context = activity;
        this.listener = listener;
        // Pending purchases of one-time products must be enabled, or build() throws.
        final BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        this.billingClient = billingClient;
        Timber.d("Starting setup.", new Object[0]);
        // The setup result reaches the MultiActionHandler passed below, which carries this manager
        // and a runnable holding the callbacks.
        TaskRunnable setupListener = new TaskRunnable(1, this, listener);

        // startConnection returns immediately, so setup finishes after the constructor has
        // returned.
        billingClient.startConnection(new MultiActionHandler(25, this, setupListener, false));

    }

    /**
     * Every entry built here is typed SUBS, so only subscriptions are queried. A null id throws
     * IllegalArgumentException.
     */
    public static QueryProductDetailsParams.Product createProductParams(String str) {
        QueryProductDetailsParams.Product.Builder e = QueryProductDetailsParams.Product.newBuilder();
        e.setProductId(str);
        if (str == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        return e.setProductType(BillingClient.ProductType.SUBS).build();
    }

    /**
     * A null token throws. Otherwise the acknowledgement is sent asynchronously and its response
     * goes to ackConfig.
     */
    public final void acknowledgePurchase(Purchase render) {
        String string = render.getPurchaseToken();
        if (string != null) {
            AcknowledgePurchaseParams render2 = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(string).build();
            billingClient.acknowledgePurchase(render2, this.ackConfig);
            return;
        }
        throw new IllegalArgumentException("Purchase token must be set");
    }

    public void destroy() {
        Timber.d("Billing manager destroyed", new Object[0]);
        BillingClient billingClient1 = billingClient;
        // Disconnects only while isReady() is true. Otherwise billingClient is left as it is. A second
        // call finds null and does nothing.
        if (billingClient1 != null && billingClient1.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
