/*
 * Drives the upgrade screen. It shows monthly and yearly tabs priced from the billing inventory
 * and picks the yearly product from a server-fetched discount. After a purchase it hands the
 * purchase data to the payment API. On view creation it starts billing setup and waits for it
 * together with the sharing fragment's initialization promise. It then either replays queued
 * payment requests, or consumes a leftover purchase, reloads the discount and dismisses the
 * loading dialog. setProduct writes selectedProductId and isSelectedProductSubscription, which
 * startPurchase and the purchase listener read, and initView must run before initPayments because
 * initPayments selects a tab that initHeader creates.
 */
package com.garlalio.android.expensoor.activities.upgradepro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.library.IabHelper;
import com.android.vending.billing.library.IabResult;
import com.android.vending.billing.library.Inventory;
import com.android.vending.billing.library.Purchase;
import com.android.vending.billing.library.SkuDetails;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.garlalio.android.expensoor.fragments.ToolbarActivityFragment;
import com.garlalio.android.expensoor.utils.FacebookEventHelper;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.utils.PurchaseHelper;
import com.telbelia.api.rest.model.Discount;
import com.telbelia.sdk.java.endpoint.DiscountEndpoint;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidAlwaysCallback;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

import timber.log.Timber;

/**
 * Also receives onFragmentAttached callbacks, and wires listeners onto its dialogs and sharing
 * fragment by tag or by type.
 */
public class UpgradeToProFragment extends ToolbarActivityFragment implements OnFragmentAttached {

    /**
     * Discount percentages the server may return, and each selects its own yearly product id in
     * setProduct.
     */
    public static final int DISCOUNT_SMALL = 10;
    public static final int DISCOUNT_LARGE = 20;
    /**
     * Whitelist used by reloadDiscount: a fetched discount whose integer value is not in it is
     * ignored, so the previous discount stays in place (zero at first).
     */
    private static final List<Integer> VALID_DISCOUNTS = new ArrayList<>();

    static {
        VALID_DISCOUNTS.add(DISCOUNT_SMALL);
        VALID_DISCOUNTS.add(DISCOUNT_LARGE);
    }

    // In-App billing
    private IabHelper iabHelper;
    /**
     * Filled by queryInventory only after a successful billing setup and null before that, which
     * is why the tab listener checks it before calling setProduct.
     */
    private Inventory iabInventory;

    private static final String IAB_STARTED_TAG = "iab_started_tag";
    /**
     * Set true just before billing setup starts and saved in onSaveInstanceState. When it is
     * restored as true, initGoogleBillingService launches the purchase flow instead of running
     * setup again.
     */
    private boolean iabWasStarted;

    private FacebookEventHelper facebookEventHelper;

    /**
     * Derived from the selected tab in setProduct: position 0 is MONTHLY and any other position is
     * YEARLY.
     */
    private static enum Product { MONTHLY, YEARLY };

    private String productIdMonthly;
    private String productIdYearly;
    /**
     * Discounted yearly one-time products: setProduct picks productIdYearly5 for DISCOUNT_SMALL
     * and productIdYearly20 for DISCOUNT_LARGE.
     */
    private String productIdYearly5;
    private String productIdYearly20;
    private String productIdSubscriptionMonthly;
    private String productIdSubscriptionYearly;

    /**
     * What the purchase button buys and whether it goes through the subscription flow; only
     * setProduct writes these two fields.
     */
    private String selectedProductId;
    private boolean isSelectedProductSubscription;
    /**
     * Undiscounted products whose prices refreshHeader shows in the two tabs, even while a
     * discount applies.
     */
    private SkuDetails monthlyWithoutDiscount;
    private SkuDetails yearlyWithoutDiscount;

    /**
     * Starts as a new Discount, is set to zero in onCreate, and is replaced only by a whitelisted
     * value from reloadDiscount.
     */
    private Discount discount = new Discount();
    
    private static final String DIALOG_ID_PROCESSING_PAYMENT = "processing_payment";
    private static final String DIALOG_ID_CONNECTION_ERROR = "connection_error";
    private static final String DIALOG_ID_PAYMENTS_UNAVAILABLE = "payments_unavailable";
    private static final String DIALOG_ID_RELOAD_DISCOUNT = "reload_discount";
    private static final String DIALOG_ID_LOADING = "loading";

    /**
     * Request code passed to both the subscription and the one-time purchase flow.
     */
    private static final int INTENT_REQUEST_CODE_PURCHASE_PRO = 1;

    /**
     * apiRequestAsyncTask holds the latest payment-API task started after consuming or
     * subscribing; finalApiRequestAsyncTask holds the one that replays queued requests.
     */
    private PurchaseRequestAsyncTask apiRequestAsyncTask = null;
    private PurchaseRequestAsyncTask finalApiRequestAsyncTask = null;

    /**
     * Set from iabHelper after a successful setup; while false, both tabs use one-time products.
     */
    private boolean isSubscriptionSupported = false;

    /**
     * Details for the product to be bought and for its undiscounted counterpart; the yearly
     * summary shows the first as the total and the second as the list price.
     */
    private SkuDetails selectedProductDetails = null;
    private SkuDetails selectedProductWithoutDiscountDetails = null;

    // Views
    private TextView tvTellYourFriends;
    private FrameLayout lSharing;
    private LinearLayout lPurchaseSummary;
    private TextView tvProduct;
    private TextView tvProductAmount;
    private LinearLayout lDiscount;
    private TextView tvDiscountAmount;
    private TextView tvTotal;
    private Button bPurchase;

    private SharingFragment sharingFragment;
    private TabLayout tProducts;
    /**
     * Kept so initPayments can make the yearly tab the initial selection.
     */
    private TabLayout.Tab tYearly;

    /**
     * Price labels inside the custom tab views, filled by refreshHeader.
     */
    private TextView tvProductPriceMonthly;
    private TextView tvProductPriceYearly;

    /**
     * Covers the whole initialization and is dismissed when it ends, fails, or when a payment
     * request reports its result.
     */
    private LoadingDialog loadingDialog;

    /**
     * Restores iabWasStarted, then zeroes the discount so the yearly tab starts on the base or
     * subscription product until a discount is fetched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            iabWasStarted = savedInstanceState.getBoolean(IAB_STARTED_TAG);
        }

        //initially disable discount
        discount.setDiscount(BigDecimal.ZERO);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Product ids are read first because setProduct, processUnconsumedProducts and the
        // inventory query all depend on them.
        productIdMonthly = getResources().getString(R.string.config_product_id_monthly);
        productIdYearly = getResources().getString(R.string.config_product_id_yearly);
        productIdYearly5 = getResources().getString(R.string.config_product_id_yearly_discount_5);
        productIdYearly20 = getResources().getString(R.string.config_product_id_yearly_discount_20);
        productIdSubscriptionMonthly = getResources().getString(R.string.config_subscription_id_monthly);
        productIdSubscriptionYearly = getResources().getString(R.string.config_subscription_id_yearly);

        // Used only after a successful purchase, to record a purchase event with its price and
        // currency.
        facebookEventHelper = ((App) getActivity().getApplicationContext()).getApplicationComponent().createFacebookEventHelper();

        View view = inflater.inflate(R.layout.fragment_upgrade_to_pro, container, false);

        // Has to come before initPayments, which selects tYearly built in initHeader and reads
        // sharingFragment's initialization promise.
        initView(view, inflater);

        initPayments();

        return view;
    }

    /**
     * Every result is forwarded to both the sharing fragment and the billing helper, without
     * filtering by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        sharingFragment.onActivityResult(requestCode, resultCode, data);
        iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Disposes the billing helper when the view goes away and only logs a failure from dispose, so
     * teardown itself does not throw.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (iabHelper != null) {
            try {
                iabHelper.dispose();
            }
            catch (Exception ex) {
                Timber.w(ex, "Exception caught to prevent app from crashing.");
            }

        }

        // Cleared whether or not dispose threw.
        iabHelper = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

//    -- Private methods -- //

    private void initPayments() {
        // Makes yearly the default. The tab listener refreshes prices only once iabInventory is
        // set, so at this point it does nothing on a first start.
        tYearly.select();

        // Shown on the activity's fragment manager while the sharing fragment initializes and
        // billing is set up.
        loadingDialog = new LoadingDialog();
        loadingDialog.show(getFragmentManager(), DIALOG_ID_LOADING);

        // Sharing fragment initialization is tracked by a promise.
        // We want to show the payments/discounts info once the purchases have been verified and consumed.
        Promise<Runnable, Runnable, Runnable> shareStatementsPromise = sharingFragment.getInitializationPromise();

        // Setting up Google Billing Service.
        Promise<Runnable, Runnable, Runnable> googleBillingServicePromise = initGoogleBillingService();

        AndroidDeferredManager deferredManager = new AndroidDeferredManager();

        // when() resolves only if both promises resolve, so RESOLVED means billing setup, the
        // inventory query and sharing initialization all succeeded; any single rejection leads to
        // the error branch.
        deferredManager.when(shareStatementsPromise, googleBillingServicePromise)
                .always(new AndroidAlwaysCallback<MultipleResults, OneReject>() {
                    @Override
                    public void onAlways(Promise.State state, MultipleResults resolved, OneReject rejected) {
                        // The fragment may have been detached while it waited, and resources or
                        // the activity would then be unavailable, so the callback stops here.
                        if (!isAdded()) {
                            return;
                        }

                        if (state.equals(Promise.State.RESOLVED)) {
                            // helper for queued payments
                            final PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity(), prefs);

                            // There are stored queries for payment-api request in preferences?
                            if (purchaseHelper.isPaymentApiRequestQueued()) {
                                // Requests queued on an earlier visit are replayed instead of
                                // consuming purchases or loading the discount. The dialog closes
                                // when the request reports, and a success closes the screen.
                                processQueuedPayments(loadingDialog);
                            }
                            else {
                                // Non-consumed purchases are consumed first and a payment api
                                // request is made for them. The process is chained - first
                                // consume, then make the request, then reload discount.
                                processUnconsumedProducts(loadingDialog)
                                        .then(new DonePipe<Runnable, Runnable, Runnable, Runnable>() {
                                            @Override
                                            public Promise<Runnable, Runnable, Runnable> pipeDone(Runnable result) {
                                                // Retrieve discount if available.
                                                return reloadDiscount(false);
                                            }
                                        })
                                        .then(new AndroidDoneCallback<Runnable>() {
                                            @Override
                                            public void onDone(Runnable result) {
                                                // Price, discount breakdown and the button text
                                                // have already been refreshed.
                                                Timber.i("Dismiss loading dialog. Initialization done.");
                                                // dismissAllowingStateLoss avoids an exception if
                                                // this runs after the activity has saved its state.
                                                loadingDialog.dismissAllowingStateLoss();
                                            }

                                            @Override
                                            public AndroidExecutionScope getExecutionScope() {
                                                return null;
                                            }
                                        });
                            }
                        } else {
                            // Reached on any rejection from either promise. The generic dialog
                            // uses the DIALOG_ID_PAYMENTS_UNAVAILABLE tag, which
                            // onFragmentAttached matches so that OK closes the screen.
                            Timber.i("Dismiss loading dialog. Error msg.");

                            loadingDialog.dismissAllowingStateLoss();

                            ConfirmationDialog confirmationDialog = ConfirmationDialog.createDialog(
                                    null,
                                    getResources().getString(R.string.error_an_error_occurred_please_try_again_later),
                                    getResources().getString(R.string.ok));
                            confirmationDialog.show(getChildFragmentManager(), DIALOG_ID_PAYMENTS_UNAVAILABLE);
                        }
                    }

                    @Override
                    public AndroidExecutionScope getExecutionScope() {
                        return null;
                    }
                });
    }

    /**
     * Resolves at once when there is no inventory or no leftover one-time purchase. Otherwise it
     * consumes the first one found, queues it for the payment API, and settles when the request
     * task reports ON_END.
     */
    private Promise<Runnable, Runnable, Runnable> processUnconsumedProducts(final LoadingDialog loadingDialog) {
        final DeferredObject<Runnable, Runnable, Runnable> deferredObject = new DeferredObject<>();
        final Promise<Runnable, Runnable, Runnable> promise = deferredObject.promise();

        if (iabInventory != null) {
            final List<Purchase> purchases = new ArrayList<>();

            // Only the first unconsumed purchase found is processed.
            String[] productIds = {productIdMonthly, productIdYearly, productIdYearly5, productIdYearly20};

            for (String id : productIds) {
                if (iabInventory.hasPurchase(id)) {
                    purchases.add(iabInventory.getPurchase(id));
                    break;
                }
            }

            if (purchases.size() > 0) {
                Timber.i("UpgradeToPro::onCreateView - there are unconsumed purchases.");

                try {
                    iabHelper.consumeAsync(purchases, new IabHelper.OnConsumeMultiFinishedListener() {
                        @Override
                        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                            // Each purchase is queued in preferences before its request task
                            // starts, and initPayments checks that same queue on the next visit.
                            for (Purchase purchase : purchases) {
                                Timber.i("UpgradeToPro::onCreateView - purchase consumed: " + purchase.getSku() + ", order ID: " + purchase.getOrderId());

                                PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity(), prefs);
                                purchaseHelper.queuePaymentApiRequest(purchase.getSku(), purchase.getOriginalJson(), purchase.getSignature());

                                apiRequestAsyncTask = new PurchaseRequestAsyncTask(getActivity(), UpgradeToProFragment.this, prefs, mApiAuth,
                                        PurchaseRequestAsyncTask.HandleFailedRequest.SHOW_INFO, false,
                                        new PurchaseRequestAsyncTask.OnProgress() {
                                            @Override
                                            public void onProgress(PurchaseRequestAsyncTask.ProgressPosition position, boolean result) {
                                                // Only ON_END settles the promise: success resolves
                                                // it so the chain goes on to reloadDiscount, and
                                                // failure rejects it. A failed ON_RESULT only
                                                // dismisses the loading dialog.
                                                if (result) {
                                                    switch (position) {
                                                        case ON_END:
                                                            deferredObject.resolve(null);
                                                            break;
                                                    }
                                                }
                                                else {
                                                    switch (position) {
                                                        case ON_END:
                                                            deferredObject.reject(null);
                                                            break;
                                                        case ON_RESULT:
                                                            loadingDialog.dismissAllowingStateLoss();
                                                            break;
                                                    }
                                                }
                                            }
                                        });
                                apiRequestAsyncTask.execute();
                            }
                        }
                    });
                } catch (Exception ex) {
                    // A synchronous failure to start consuming dismisses the dialog and rejects
                    // the promise, so the discount step never runs, and then closes the screen.
                    Timber.i("UpgradeToPro::onCreateView - an error occurred while trying to consume previous purchases: " + ex.getMessage());

                    ex.printStackTrace();

                    loadingDialog.dismissAllowingStateLoss();

                    deferredObject.reject(null);

                    getActivity().finish();
                }
            } else deferredObject.resolve(null);
        } else deferredObject.resolve(null);

        return promise;
    }

    /**
     * Replays the queued payment-API requests with the SHOW_EMAIL failure mode, not the SHOW_INFO
     * mode used after consuming.
     */
    private void processQueuedPayments(final LoadingDialog loadingDialog) {
        finalApiRequestAsyncTask = new PurchaseRequestAsyncTask(getActivity(), this, prefs, mApiAuth,
                PurchaseRequestAsyncTask.HandleFailedRequest.SHOW_EMAIL, false, new PurchaseRequestAsyncTask.OnProgress() {
            @Override
            public void onProgress(PurchaseRequestAsyncTask.ProgressPosition position, boolean result) {
                // Only ON_RESULT is handled: the loading dialog closes in either case, and a
                // successful result finishes the activity.
                switch (position) {
                    case ON_RESULT:
                        loadingDialog.dismissAllowingStateLoss();
                        if (result) {
                            getActivity().finish();
                        }
                        break;
                }
            }
        });

        finalApiRequestAsyncTask.execute();
    }

    /**
     * Creates the billing helper and returns a promise. It resolves once setup succeeds and the
     * inventory has been queried, and rejects through onGoogleBillingServiceFailed on any setup or
     * query error.
     */
    private Promise<Runnable, Runnable, Runnable> initGoogleBillingService() {
        final DeferredObject<Runnable, Runnable, Runnable> deferredObject = new DeferredObject<>();
        final Promise<Runnable, Runnable, Runnable> promise = deferredObject.promise();

        Timber.i("Billing service initialization started.");

        iabHelper = new IabHelper(getActivity(), getResources().getString(R.string.config_billing_key));
        iabHelper.enableDebugLogging(true);

        try {
            // After recreation with a setup already started, setup is skipped and the purchase
            // flow for the current selection is launched directly.
            if (iabWasStarted) {
                try {
                    startPurchase();
                } catch (IabHelper.IabAsyncInProgressException ex) {
                    Timber.e(ex, "InitGoogleBillingService -> Previous IAB async request still in progress.");
                }
            }
            else {
                // Set before setup begins, so onSaveInstanceState records it even if the fragment
                // is recreated while setup is still running.
                iabWasStarted = true;
                iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        Timber.i("Upgrade to Pro - billing supported: %s", result.getMessage());

                        // If the promise is already rejected when setup finishes, the screen
                        // closes if it is visible. If the promise is no longer pending, the setup
                        // result is ignored.
                        if (deferredObject.isRejected()) {
                            if (UpgradeToProFragment.this.isVisible()) {
                                getActivity().finish();
                            }
                        }
                        else if (deferredObject.isPending()) {

                            if (result.isSuccess()) {
                                Timber.i("Init successful -> OnIabSetupFinishedListener");

                                isSubscriptionSupported = iabHelper.subscriptionsSupported();

                                List<String> skus = new ArrayList<>();
                                List<String> skusSubs = new ArrayList<>();

                                // Subscription products are only queried where subscriptions are supported.
                                if (isSubscriptionSupported) {
                                    skusSubs.add(productIdSubscriptionMonthly);
                                    skusSubs.add(productIdSubscriptionYearly);
                                }

                                // All four one-time ids are queried, both discounted yearly ids
                                // included, so setProduct can pick any of them later without
                                // another query.
                                skus.add(productIdMonthly);
                                skus.add(productIdYearly);
                                skus.add(productIdYearly5);
                                skus.add(productIdYearly20);

                                try {
                                    // Passing true asks for SKU details as well, which setProduct
                                    // and the purchase listener need for prices and currency.
                                    iabInventory = iabHelper.queryInventory(true, skus, skusSubs);

                                    // Observer only needs to know whether the service is available or not.
                                    deferredObject.resolve(null);

                                } catch (Exception ex) {
                                    Timber.w(ex, "Exception thrown when querying inventory.");

                                    onGoogleBillingServiceFailed(deferredObject);
                                }
                            }
                            else onGoogleBillingServiceFailed(deferredObject);
                        }
                    }
                });
            }
        }
        catch (Exception ex) {
            onGoogleBillingServiceFailed(deferredObject);
        }

        return promise;
    }

    /**
     * Rejects the billing promise with a runnable that shows the payments-unavailable dialog when
     * it is run.
     */
    private void onGoogleBillingServiceFailed(DeferredObject<Runnable, Runnable, Runnable> deferredObject) {

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ConfirmationDialog confirmationDialog = ConfirmationDialog.createDialog(
                        null,
                        getResources().getString(R.string.upgrade_payments_unavailable),
                        getResources().getString(R.string.ok));
                confirmationDialog.show(getChildFragmentManager(), DIALOG_ID_PAYMENTS_UNAVAILABLE);
            }
        };

        deferredObject.reject(runnable);
    }

    /**
     * Finds the sharing child fragment and the summary views, wires the purchase button, and
     * builds the toolbar tabs. Every later refresh writes into these fields.
     */
    private void initView(View view, LayoutInflater inflater) {
        sharingFragment = (SharingFragment) getChildFragmentManager().findFragmentById(R.id.fSharing);
        tvTellYourFriends = (TextView) view.findViewById(R.id.tvTellYourFriends);
        lSharing = (FrameLayout) view.findViewById(R.id.lSharing);
        lPurchaseSummary = (LinearLayout) view.findViewById(R.id.lPurchaseSummary);
        tvProduct = (TextView) view.findViewById(R.id.tvProduct);
        tvProductAmount = (TextView) view.findViewById(R.id.tvProductAmount);
        lDiscount = (LinearLayout) view.findViewById(R.id.lDiscount);
        tvDiscountAmount = (TextView) view.findViewById(R.id.tvDiscountAmount);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        bPurchase = (Button) view.findViewById(R.id.bPurchase);
        // A tap buys whatever setProduct selected last. If another billing operation is still
        // running, the tap is only logged.
        bPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startPurchase();
                }
                catch (IabHelper.IabAsyncInProgressException ex) {
                    Timber.e(ex, "Previous IAB async request still in progress.");
                }
            }
        });

        initHeader(inflater);
    }

    /**
     * Shows the processing dialog, then launches the subscription or the one-time flow for
     * selectedProductId. The outcome arrives in onIabPurchaseFinishedListener.
     */
    private void startPurchase() throws IabHelper.IabAsyncInProgressException {
        showProcessingPaymentDialog();

        if (isSelectedProductSubscription) {
            iabHelper.launchSubscriptionPurchaseFlow(getActivity(), selectedProductId, INTENT_REQUEST_CODE_PURCHASE_PRO, onIabPurchaseFinishedListener);
        }
        else {
            iabHelper.launchPurchaseFlow(getActivity(), selectedProductId, INTENT_REQUEST_CODE_PURCHASE_PRO, onIabPurchaseFinishedListener);
        }

    }

    private void showProcessingPaymentDialog() {
        Timber.i("Show processing payment dialog");

        LoadingDialog loadingDialog = LoadingDialog.createDialog(getResources().getString(R.string.dialog_message_processing_your_request));
        loadingDialog.show(getChildFragmentManager(), DIALOG_ID_PROCESSING_PAYMENT);
    }

    /**
     * Looks the dialog up by tag in the child fragment manager, so no reference has to be held; if
     * no dialog is shown, nothing happens.
     */
    private void hideProcessingPaymentDialog() {
        Timber.i("Hide processing payment dialog");

        LoadingDialog loadingDialog = (LoadingDialog) getChildFragmentManager().findFragmentByTag(DIALOG_ID_PROCESSING_PAYMENT);
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Builds two custom tabs, monthly at position 0 and yearly at position 1. setProduct and
     * refreshPurchaseSummary rely on exactly these positions.
     */
    private void initHeader(LayoutInflater inflater) {
        tProducts = (TabLayout) inflater.inflate(R.layout.partial_upgrade_to_pro_header, getToolbarActivity().getAppToolbarLayout(), false);

        LinearLayout lMonthly = (LinearLayout) inflater.inflate(R.layout.partial_upgrade_to_pro_header_tab, tProducts, false);
        ((ImageView) lMonthly.findViewById(R.id.ivProduct)).setImageResource(R.drawable.upgrade_badge_1_month);
        ((TextView) lMonthly.findViewById(R.id.tvProduct)).setText(R.string.upgrade_purchase_month);
        tvProductPriceMonthly = (TextView) lMonthly.findViewById(R.id.tvProductPrice);
        TabLayout.Tab tMonthly = tProducts.newTab();
        tMonthly.setCustomView(lMonthly);
        tProducts.addTab(tMonthly);

        LinearLayout lYearly = (LinearLayout) inflater.inflate(R.layout.partial_upgrade_to_pro_header_tab, tProducts, false);
        ((ImageView) lYearly.findViewById(R.id.ivProduct)).setImageResource(R.drawable.upgrade_badge_1_year);
        ((TextView) lYearly.findViewById(R.id.tvProduct)).setText(R.string.upgrade_purchase_period_year);
        tvProductPriceYearly = (TextView) lYearly.findViewById(R.id.tvProductPrice);
        tYearly = tProducts.newTab();
        tYearly.setCustomView(lYearly);
        tProducts.addTab(tYearly);

        // A tab change reruns setProduct only once the inventory exists. Before that,
        // reloadDiscount's call to setProduct picks up the current tab.
        tProducts.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (iabInventory != null) {
                    setProduct(iabInventory);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getToolbarActivity().addAdditionalView(tProducts);
    }

    /**
     * Fetches the discount on a background thread. On the main thread it keeps the value only if
     * whitelisted, reruns setProduct and resolves. A failed fetch is printed and leaves the old
     * discount, and the promise never rejects.
     */
    private Promise<Runnable, Runnable, Runnable> reloadDiscount(final boolean showLoadingDialog) {
        final DeferredObject<Runnable, Runnable, Runnable> deferredObject = new DeferredObject<>();
        final Promise<Runnable, Runnable, Runnable> promise = deferredObject.promise();

        final LoadingDialog loadingDialog = new LoadingDialog();

        AsyncTask<Void, Void, Discount> reloadDiscountAsyncTask = new AsyncTask<Void, Void, Discount>() {
            @Override
            protected void onPreExecute() {
                if (showLoadingDialog) {
                    loadingDialog.show(getFragmentManager(), DIALOG_ID_RELOAD_DISCOUNT);
                }
            }

            @Override
            protected Discount doInBackground(Void... params) {
                DiscountEndpoint discountEndpoint = new DiscountEndpoint(mApiAuth);
                Discount fetchedDiscount = null;

                try {
                    // The endpoint is called with an empty parameter map, and its data object is
                    // cast to Discount.
                    fetchedDiscount = (Discount) discountEndpoint.get(new HashMap()).getDataObject();
                } catch (TelbeliaApiException | IOException e) {
                    e.printStackTrace();
                }

                return fetchedDiscount;
            }

            @Override
            protected void onPostExecute(Discount discount) {
                if (showLoadingDialog) {
                    loadingDialog.dismiss();
                }

                if (discount != null) {
                    // Example: a fetched 20 passes and becomes the current discount, while 15 is
                    // dropped. intValue truncates, so 10.5 is checked as 10.
                    if (VALID_DISCOUNTS.contains(discount.getDiscount().intValue())) {
                        UpgradeToProFragment.this.discount = discount;
                    }
                }

                // Runs even when the fetch failed, so the prices and the summary are refreshed
                // either way.
                UpgradeToProFragment.this.setProduct(iabInventory);

                deferredObject.resolve(null);
            }
        };

        reloadDiscountAsyncTask.execute();

        return promise;
    }

    /**
     * Maps the selected tab and the current discount to a product id, its undiscounted counterpart
     * and the flow type. It then loads the SKU details for the selection and for both header
     * prices, and refreshes the UI.
     */
    private void setProduct(Inventory inventory) {
        Product product;

        boolean isMonthlyItemSubscription = isSubscriptionSupported;
        // Yearly uses the subscription only with a zero discount, because the discounted yearly
        // ids are queried only as one-time products.
        boolean isYearlyItemSubscription = isSubscriptionSupported && NumberHelper.equalsZero(discount.getDiscount());

        String productIdWithoutDiscountMonthly = isMonthlyItemSubscription ? productIdSubscriptionMonthly : productIdMonthly;
        String productIdWithoutDiscountYearly = isYearlyItemSubscription ? productIdSubscriptionYearly : productIdYearly;
        String productIdWithoutDiscount;

        switch (tProducts.getSelectedTabPosition()) {
            case 0:
                product = Product.MONTHLY;
                break;
            default:
                product = Product.YEARLY;
                break;
        }

        switch (product) {
            case MONTHLY:
                selectedProductId = isMonthlyItemSubscription ? productIdSubscriptionMonthly : productIdMonthly;
                productIdWithoutDiscount = isMonthlyItemSubscription ? productIdSubscriptionMonthly : productIdMonthly;

                isSelectedProductSubscription = isMonthlyItemSubscription;

                break;
            default:
                // With subscriptions supported: discount 0 gives productIdSubscriptionYearly, 10
                // gives productIdYearly5, and 20 gives productIdYearly20. Any other nonzero value
                // falls back to productIdYearly, though reloadDiscount admits only 10 and 20.
                if (isYearlyItemSubscription) {
                    selectedProductId = productIdSubscriptionYearly;
                } else {
                    if (DISCOUNT_SMALL == discount.getDiscount().intValue()) {
                        selectedProductId = productIdYearly5;
                    } else if (DISCOUNT_LARGE == discount.getDiscount().intValue()) {
                        selectedProductId = productIdYearly20;
                    } else {
                        selectedProductId = productIdYearly;
                    }
                }

                productIdWithoutDiscount = isYearlyItemSubscription ? productIdSubscriptionYearly : productIdYearly;
                isSelectedProductSubscription = isYearlyItemSubscription;

                break;
        }

        selectedProductDetails = inventory.getSkuDetails(selectedProductId);
        selectedProductWithoutDiscountDetails = inventory.getSkuDetails(productIdWithoutDiscount);

        // The header always shows the undiscounted products, while the summary compares the
        // selected product with its undiscounted counterpart.
        monthlyWithoutDiscount  = inventory.getSkuDetails(productIdWithoutDiscountMonthly);
        yearlyWithoutDiscount = inventory.getSkuDetails(productIdWithoutDiscountYearly);

        refreshHeader();
        refreshPurchaseSummary();
    }

    private void refreshHeader() {
        tvProductPriceMonthly.setText(monthlyWithoutDiscount.getPrice());
        tvProductPriceYearly.setText(yearlyWithoutDiscount.getPrice());
    }

    /**
     * The monthly tab hides the sharing and summary sections and only relabels the button. The
     * yearly tab shows the list price, the discount and the discounted total.
     */
    private void refreshPurchaseSummary() {
        switch (tProducts.getSelectedTabPosition()) {
            case 0:
                tvTellYourFriends.setVisibility(View.GONE);
                lSharing.setVisibility(View.GONE);
                lPurchaseSummary.setVisibility(View.GONE);
                bPurchase.setText(getResources().getString(R.string.upgrade_purchase_button_month));
                break;
            case 1:
                tvProduct.setText(getResources().getString(R.string.upgrade_purchase_pro_year));
                tvProductAmount.setText(selectedProductWithoutDiscountDetails.getPrice());
                // Example: a discount of 20 shows as "20%", and the next line hides the discount
                // row when the discount is zero.
                tvDiscountAmount.setText(String.valueOf(discount.getDiscount().intValue()).concat("%"));
                tvTotal.setText(selectedProductDetails.getPrice());
                lDiscount.setVisibility(!NumberHelper.equalsZero(discount.getDiscount()) ? View.VISIBLE : View.GONE);
                tvTellYourFriends.setVisibility(View.VISIBLE);
                lSharing.setVisibility(View.VISIBLE);
                lPurchaseSummary.setVisibility(View.VISIBLE);
                bPurchase.setText(getResources().getString(R.string.upgrade_purchase_button_year));
                break;
        }
    }

//    -- Listeners -- //

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Wires child fragments as they attach. The connection-error and payments-unavailable
        // dialogs close the screen on their positive button, and the sharing fragment shows
        // discounts.
        if (DIALOG_ID_CONNECTION_ERROR.equals(fragment.getTag())) {
            ConfirmationDialog confirmationDialog = (ConfirmationDialog) fragment;

            // Close the screen
            confirmationDialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
        }
        else if (fragment instanceof SharingFragment) {
            SharingFragment sharingFragment = (SharingFragment) fragment;
            // After a share the discount is fetched again behind a loading dialog. reloadDiscount
            // always calls setProduct, so a newly earned discount switches the yearly product and
            // the summary.
            sharingFragment.setShowDiscounts(true);
            sharingFragment.setOnAction(new SharingFragment.OnAction() {
                @Override
                public void onShared() {
                    final LoadingDialog loadingDialog = LoadingDialog.createDialog();
                    loadingDialog.show(getChildFragmentManager(), DIALOG_ID_LOADING);

                    reloadDiscount(false).always(new AndroidAlwaysCallback<Runnable, Runnable>() {
                        @Override
                        public void onAlways(Promise.State state, Runnable resolved, Runnable rejected) {
                            loadingDialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public AndroidExecutionScope getExecutionScope() {
                            return null;
                        }
                    });
                }
            });
        }
        else if (DIALOG_ID_PAYMENTS_UNAVAILABLE.equals(fragment.getTag())) {
            ConfirmationDialog confirmationDialog = (ConfirmationDialog) fragment;

            // Close the screen
            confirmationDialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only iabWasStarted is saved; onCreateView rebuilds the product ids, inventory and
        // discount.
        outState.putBoolean(IAB_STARTED_TAG, iabWasStarted);
    }

//    -- Listeners -- //
    private IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A cancel only hides the processing dialog. Other failures also show a toast and close
        // the screen if it is visible. A success logs a purchase event, then hands the purchase to
        // the payment API.
        @Override
        public void onIabPurchaseFinished(final IabResult result, Purchase info) {
            // -1005: purchase canceled by the user
            if (-1005 == result.getResponse()) {
                Timber.i("UpgradeToPro::onIabPurchaseFinished - User canceled purchase.");

                hideProcessingPaymentDialog();
            }
            else if (result.isFailure()) {
                Timber.i("UpgradeToPro::onIabPurchaseFinished - an error occurred.");

                hideProcessingPaymentDialog();
                Toast.makeText(getActivity(), getString(R.string.error_an_error_occurred_please_try_again_later), Toast.LENGTH_LONG).show();

                if (UpgradeToProFragment.this.isVisible()) {
                    getActivity().finish();
                }
            }
            else {
                Timber.i("UpgradeToPro::onIabPurchaseFinished - purchase finished, this is the result: ");
                Timber.i("Sku: " + info.getSku());
                Timber.i("Item type: " + info.getItemType());
                Timber.i("Order ID: " + info.getOrderId());
                Timber.i("Original JSON: " + info.getOriginalJson());

                String currencyCode = null;

                try {
                    SkuDetails skuDetails = iabInventory.getSkuDetails(info.getSku());

                    // Prices come in micros, so dividing by 10^6 gives the amount: 4990000 micros
                    // become 4.99 in the currency from getPriceCurrencyCode.
                    long priceScale = (long) Math.pow(10, 6);
                    BigDecimal amount = NumberHelper.divide(BigDecimal.valueOf(skuDetails.getPriceAmountMicros()), BigDecimal.valueOf(priceScale));

                    currencyCode = skuDetails.getPriceCurrencyCode();
                    Currency currency = Currency.getInstance(currencyCode);

                    facebookEventHelper.createPurchaseEvent(amount, currency, skuDetails.getType(), skuDetails.getSku());
                }
                catch (NullPointerException ex) {
                    Timber.e(ex, "Null pointer exception on logging FB purchase event.");
                }
                catch (IllegalArgumentException ex) {
                    Timber.e(ex, "Currency cannot be converted with ISO 4217 code %s:", currencyCode);
                }

                // Subscriptions are not consumed and go straight to the queue and the payment API.
                // One-time products are consumed first, and only a successful consume queues the
                // request.
                if (isSelectedProductSubscription) {
                    PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity(), prefs);
                    purchaseHelper.queuePaymentApiRequest(info.getSku(), info.getOriginalJson(), info.getSignature());

                    apiRequestAsyncTask = new PurchaseRequestAsyncTask(getActivity(), UpgradeToProFragment.this, prefs, mApiAuth, PurchaseRequestAsyncTask.HandleFailedRequest.SHOW_INFO,
                            false, new PurchaseRequestAsyncTask.OnProgress() {
                        @Override
                        public void onProgress(PurchaseRequestAsyncTask.ProgressPosition position, boolean result) {
                            // ON_RESULT hides the processing dialog. ON_END closes the screen only
                            // on success, so after a failed request the user stays on the screen.
                            switch (position) {
                                case ON_RESULT:
                                    hideProcessingPaymentDialog();
                                    break;
                                case ON_END:
                                    if (result) {
                                        getActivity().finish();
                                    }
                                    break;
                            }
                        }
                    });
                    apiRequestAsyncTask.execute();
                }
                else {
                    try {
                        Timber.i("UpgradeToPro::onIabPurchaseFinished - item will be consumed: " + info.getSku() + ", order ID: " + info.getOrderId());

                        iabHelper.consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
                            @Override
                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                if (result.isSuccess()) {
                                    Timber.i("UpgradeToPro::onIabPurchaseFinished - item successfully consumed.");

                                    PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity(), prefs);
                                    purchaseHelper.queuePaymentApiRequest(purchase.getSku(), purchase.getOriginalJson(), purchase.getSignature());

                                    apiRequestAsyncTask = new PurchaseRequestAsyncTask(getActivity(), UpgradeToProFragment.this, prefs, mApiAuth, PurchaseRequestAsyncTask.HandleFailedRequest.SHOW_INFO,
                                            false, new PurchaseRequestAsyncTask.OnProgress() {
                                        @Override
                                        public void onProgress(PurchaseRequestAsyncTask.ProgressPosition position, boolean result) {
                                            switch (position) {
                                                case ON_RESULT:
                                                    hideProcessingPaymentDialog();
                                                    break;
                                                case ON_END:
                                                    if (result) {
                                                        getActivity().finish();
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                    apiRequestAsyncTask.execute();
                                }
                                else {
                                    // When the consume fails, the processing dialog is hidden, the
                                    // screen is closed and an error toast is shown.
                                    Timber.w("UpgradeToPro::onIabPurchaseFinished - item could not be consumed: " + result.getMessage());

                                    hideProcessingPaymentDialog();

                                    getActivity().finish();
                                    Toast.makeText(getActivity(), getString(R.string.error_an_error_occurred_please_try_again_later), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };
}
