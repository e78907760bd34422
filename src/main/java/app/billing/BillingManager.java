package app.billing;

import com.android.billingclient.api.Purchase;
import com.garlalio.android.expensoor.R;

import app.core.MultiActionHandler;
import app.entries2.TaskRunnable;
import app.firebase.installations.BoundedMap;
import app.main.BaseToolbarActivity;
import app.purchase.AcknowledgeListener;
import app.ui.extras.TypedHelper;

import app.billing.model.SubscriptionOffer;

import java.util.AbstractCollection;

import be.f_2;

import format.s_2;

import nc.b_2;

import s6.h_2;
import s6.p_2;

/**
 * Owns the billingClient connection. The constructor starts setup, and destroy releases the
 * connection.
 */
public final class BillingManager {
    public final AcknowledgeListener ackConfig;
    public boolean connected;
    public final BaseToolbarActivity context;
    public s6.a billingClient;
    public final BillingCallbacks listener;
    public final String proMonthlyId;
    public final String proYearlyId;
    public final String mediciMonthlyId;
    public final String mediciYearlyId;
    public AbstractCollection pendingPurchases;
    public SubscriptionOffer consumeCallback;


    public BillingManager(BaseToolbarActivity activity, BillingCallbacks listener) {

        TypedHelper purchasesUpdatedListener = new TypedHelper(this, 29);
        AcknowledgeListener ackConfig = new AcknowledgeListener(2);
        this.ackConfig = ackConfig;

        // Product ids are read once from string resources when the manager is built.
        proMonthlyId = activity.getString(R.string.config_product_id_pro_monthly);
        proYearlyId = activity.getString(R.string.config_product_id_pro_yearly);
        mediciMonthlyId = activity.getString(R.string.config_product_id_medici_monthly);
        mediciYearlyId = activity.getString(R.string.config_product_id_medici_yearly);
        context = activity;
        this.listener = listener;
        b_2 builder = new b_2(activity);
        builder.c = purchasesUpdatedListener;

        builder.a = new BoundedMap(6);
        // Both checks run before any client is built. If the listener or the BoundedMap is
        // missing, construction throws IllegalArgumentException.
        if ((TypedHelper) builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        BoundedMap boundedMap = (BoundedMap) builder.a;
        if (boundedMap == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        final s6.a billingClient;
        if ((TypedHelper) builder.c != null) {
            BoundedMap pendingPurchasesParams = (BoundedMap) builder.a;
            TypedHelper listener2 = (TypedHelper) builder.c;
            // builder.a() decides whether p_2 or s6.a is built. Both get the same
            // pending-purchases params and builder.
            if (builder.a()) {
                billingClient = new p_2(pendingPurchasesParams, activity, listener2, builder);
            } else {
                billingClient = new s6.a(pendingPurchasesParams, activity, listener2, builder);
            }
        } else {
            BoundedMap pendingPurchasesParams2 = (BoundedMap) builder.a;
            if (builder.a()) {
                billingClient = new p_2(pendingPurchasesParams2, activity, builder);
            } else {
                billingClient = new s6.a(pendingPurchasesParams2, activity, builder);
            }
        }
        this.billingClient = billingClient;
        hp.d_2.a.f("Starting setup.", new Object[0]);
        TaskRunnable setupListener = new TaskRunnable(1, this, listener);

        // Setup starts from the constructor, so callers have no separate start step.
        billingClient.e(new MultiActionHandler(25, this, setupListener, false));

    }

    /**
     * A null id throws IllegalArgumentException, but only after the null has been stored in the
     * builder.
     */
    public static h_2 createProductParams(String str) {
        f_2 e = new f_2();
        e.a_3 = str;
        if (str == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        return new h_2(e);
    }

    public final void acknowledgePurchase(Purchase render) {
        // Reads the token key first and falls back to purchaseToken.
        String string = render.c.optString("token", render.c.optString("purchaseToken"));
        if (string != null) {
            s_2 render2 = new s_2();
            render2.a = string;
            // The result goes to the shared ackConfig, not back to the caller.
            billingClient.a(render2, this.ackConfig);
            return;
        }
        throw new IllegalArgumentException("Purchase token must be set");
    }

    public void destroy() {
        hp.d_2.a.f("Billing manager destroyed", new Object[0]);
        s6.a billingClient1 = billingClient;
        // Disconnects only while q() is true. Otherwise billingClient is left as it is. A second
        // call finds null and does nothing.
        if (billingClient1 != null && billingClient1.q()) {
            billingClient.b();
            billingClient = null;
        }
    }
}
