package app.core;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.billing.BillingManager;

/**
 * Handler shared by several callers; kind tells what first and second hold. Kind 25 listens to the
 * billing connection of the BillingManager in first and runs the Runnable in second once connected.
 */
public final class MultiActionHandler implements BillingClientStateListener {
    public final int kind;
    public final Object first;
    public Object second;
    public Object repository;

    public MultiActionHandler(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 26: the presenter of the onboarding's bank step; first is the session, repository the
     * bank institutions' source and second the step's fragment while it exists.
     */
    public MultiActionHandler(Object sessionManager, Object repository) {
        this(26, sessionManager, null, false);
        this.repository = repository;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        BillingManager manager = (BillingManager) first;
        int responseCode = billingResult.getResponseCode();
        hp.d_2.a.f("Setup finished. Response code: %s", responseCode);
        if (responseCode == 0) {
            manager.connected = true;
            if (second != null) {
                ((Runnable) second).run();
            }
        } else {
            manager.listener.onBillingError(responseCode);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) first).connected = false;
    }
}
