/*
 * Runs the subscription purchase screen. onCreate inflates the layout under the toolbar and builds
 * an UpgradeController from the base activity's OAuth manager, filter settings and money
 * formatter. It then shows the loader and starts a BillingManager whose callback leads back to
 * this activity. Tier cards and period cards carry SubscriptionProduct tags. Tapping a tier copies
 * its product onto both period cards and refreshes the prices, while tapping a period picks its
 * offer and stores it on the purchase button. refreshPurchaseState turns queued purchases into
 * Payments with toPayment and sends them through the controller's repository.
 */
package com.garlalio.android.expensoor.activities.upgradepro.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.billing.BillingManager
import app.billing.model.SubscriptionOffer
import app.billing.model.SubscriptionProduct
import app.billing2.BillingPeriod
import app.billing2.PlanTier
import app.callback2.DelegatingCallback
import app.databinding.ScreenBaseBinding
import app.main.BaseToolbarActivity
import app.maps.internal.CoroutineUtils
import app.model.BankCountriesModel
import app.repository.PurchaseRepository
import app.ui.purchase.ActivityFinishListener
import app.ui.purchase.PurchaseClickListener
import app.ui.purchase.PurchaseDataUseCase
import app.ui.purchase.UpgradeController
import bank.sync.CountryResolver
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.MainActivity
import com.telbelia.api.rest.model.Payment
import com.telbelia.api.rest.model.PaymentReceipt
import kotlinx.coroutines.launch
import logging.AppLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Pro and Medici purchase screen: the store's offers per tier and billing period, the Play
 * purchase flow, and the sending of bought subscriptions to /me/payments, which grants the plan.
 */
class PurchaseTelbeliaActivity : BaseToolbarActivity() {
    companion object {
        /**
         * Request code for callers that open this screen for a result.
         */
        const val REQUEST_CODE = 4201
        const val EXTRA_PRODUCT_TYPE = "intent_selected_product_type_tag"

        /** With a tier, the screen opens on that tier's offers. */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context?, tier: PlanTier? = null): Intent {
            val intent = Intent(context, PurchaseTelbeliaActivity::class.java)
            // Without a tier no extra is put, so reading EXTRA_PRODUCT_TYPE later yields null.
            if (tier != null) {
                intent.putExtra(EXTRA_PRODUCT_TYPE, tier)
            }
            return intent
        }

        /** Selects the tapped card of a pair and clears the other. */
        @JvmStatic
        fun setTabMode(view: View, other: View) {
            // Only the selection flags change; callers pass both cards of one pair so that exactly
            // one ends up selected.
            view.isSelected = true
            other.isSelected = false
        }

        /**
         * Sends every queued purchase to the server. A success clears the queue and opens the main
         * screen; a failure keeps the request and, unless offline, says so in a dialog.
         */
        @JvmStatic
        fun refreshPurchaseState(activity: PurchaseTelbeliaActivity) {
            val controller = activity.obtainViewModel()
            val queued = controller.prefUtil.getQueuedPurchases()
            // Each queued request gets its own coroutine in the controller's scope, with the
            // loader turned on once per request before its launch.
            for (i in 0 until queued.length()) {
                val request = queued.getJSONObject(i)
                activity.showLoading(true)
                controller.scope.launch {
                    // runCatching turns any throwable from the repository call, network failures
                    // included, into a failed Result instead of ending the coroutine.
                    val outcome = runCatching { controller.repository.loadPaymentDetails(activity.toPayment(request)) }
                    activity.showLoading(false)
                    if (outcome.isSuccess) {
                        // On success the in-memory pending list is reset and the stored queue key
                        // is removed with commit, which writes before returning, before the main
                        // screen opens.
                        controller.pendingItems = JSONArray()
                        controller.prefUtil.editor.remove("Telbelia_pref_queued_purchase_request").commit()
                        MainActivity.startMainActivity(activity, null, null, null, null, false)
                        activity.finish()
                    } else {
                        val error = outcome.exceptionOrNull()
                        AppLog.tree.w(error, "Purchase could not be sent to the server")
                        // The failed request is appended to pendingItems; the stored queue is not
                        // touched on this path.
                        controller.pendingItems.put(request)
                        // Network errors are only logged; any other failure shows a dialog whose
                        // OK button goes to ActivityFinishListener.
                        if (!CoroutineUtils.isNetworkError(error)) {
                            AlertDialog.Builder(activity)
                                .setMessage(R.string.upgrade_first_request_to_server_failed)
                                .setPositiveButton(R.string.ok, ActivityFinishListener(activity, 1))
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Null until onCreate inflates the layout; the methods below dereference it with !! and throw
     * if called earlier.
     */
    var binding: ScreenBaseBinding? = null
    var billing: BillingManager? = null
    var countriesModel: BankCountriesModel? = null
    /**
     * Set in onCreate; obtainViewModel, and so refreshPurchaseState, throw
     * UninitializedPropertyAccessException before that.
     */
    lateinit var viewModel: UpgradeController
    val dialogTag = "purchase_dialog"

    /**
     * One PurchaseClickListener per control, each told apart by the integer it is built with. They
     * are created with the activity, before onCreate inflates the layout.
     */
    val proClickListener = PurchaseClickListener(this, 2)
    val mediciClickListener = PurchaseClickListener(this, 3)
    val monthlyClickListener = PurchaseClickListener(this, 4)
    val yearlyClickListener = PurchaseClickListener(this, 5)
    val purchaseClickListener = PurchaseClickListener(this, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.upgrade_purchase_title))
        setNavigationClickListener(PurchaseClickListener(this, 0))
        // The binding is kept for the summary rows, title and purchase button that the methods
        // below fill in.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_upgrade_purchase, mainContent as ViewGroup, true)
        viewModel = UpgradeController(
            PurchaseDataUseCase(oauthManager),
            CountryResolver(),
            DelegatingCallback(PurchaseRepository(oauthManager)),
            filterSettings,
            moneyFormatter
        )
        // The back-reference is cleared in onDestroy, so the controller holds the activity only
        // while it lives.
        viewModel.activity = this
        // The scroll view is hidden and the loader shown until the offers are ready.
        setLoading(true)
        // The store answers through the callback: products loaded, purchases, errors.
        billing = BillingManager(this, DelegatingCallback(this, 19))
    }

    override fun onDestroy() {
        // Billing is released first, then the use case is disposed and the controller's activity
        // reference cleared, all before the base class's teardown.
        billing?.destroy()
        viewModel.useCase.dispose()
        viewModel.activity = null
        super.onDestroy()
    }

    fun obtainViewModel(): UpgradeController = viewModel

    fun setLoading(loading: Boolean) {
        showLoading(loading)
        // INVISIBLE keeps the scroll view's layout space while loading, so the layout does not
        // shift when the content appears.
        binding?.scrollView?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    fun showLoading(loading: Boolean) {
        // The safe call does nothing if the layout has no pbLoader.
        findViewById<ProgressBar>(R.id.pbLoader)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** A tier card was tapped: the period cards now offer that tier's subscriptions. */
    fun setFeatureTier(view: View) {
        // A view without a SubscriptionProduct tag returns early and changes nothing.
        val offers = view.tag as SubscriptionProduct? ?: return
        val summary = binding!!.summary
        // Both period cards get the tier's product, so a later setPeriodMode on either card reads
        // the current tier.
        summary.firstRow.tag = offers
        summary.thirdRow.tag = offers
        showOffers(offers)
        // The chosen period survives a tier change. For example, with the yearly card selected,
        // switching from Pro to Medici shows Medici's yearly offer.
        showSelectedOffer(if (summary.firstRow.isSelected) offers.monthly else offers.yearly)
    }

    /** A period card was tapped: its offer of the current tier is the one bought. */
    fun setPeriodMode(view: View, period: BillingPeriod) {
        val offers = view.tag as SubscriptionProduct? ?: return
        showSelectedOffer(if (period == BillingPeriod.MONTHLY) offers.monthly else offers.yearly)
    }

    fun selectPlanCard(binding: ScreenBaseBinding, tier: PlanTier) {
        // Only the title follows the tier here; setFeatureTier sets the offers and prices.
        updateTierContent(binding, tier)
    }

    fun updateTierContent(binding: ScreenBaseBinding, tier: PlanTier) {
        binding.titleView.text = getString(if (tier == PlanTier.MEDICI) R.string.telbelia_medici_title else R.string.telbelia_pro_title)
    }

    /** Prices of the monthly and the yearly offer on the period cards. */
    fun showOffers(offers: SubscriptionProduct) {
        val summary = binding!!.summary
        summary.firstLabel.text = getString(R.string.upgrade_purchase_month)
        summary.secondLabel.text = offers.monthly.recurringPhase.formattedPrice
        summary.thirdLabel.text = getString(R.string.upgrade_purchase_period_year)
        summary.fourthLabel.text = offers.yearly.recurringPhase.formattedPrice
    }

    /** The summary of what the purchase button buys; the button carries the offer. */
    fun showSelectedOffer(offer: SubscriptionOffer) {
        val binding = binding!!
        binding.summaryDetails.firstLabel.text = offer.productDetails.name
        binding.summaryDetails.secondLabel.text = offer.recurringPhase.formattedPrice
        // The purchase click reads this tag, so it buys the offer shown last.
        binding.button.tag = offer
    }

    /** A queued purchase ({ext_id, signed_data, signature}) as the payment the server checks. */
    fun toPayment(request: JSONObject): Payment {
        val productId = request.optString("ext_id")
        // The period comes from the product id: only the two yearly ids in resources count as
        // yearly, and any other id is sent as monthly.
        val yearly = productId == getString(R.string.config_product_id_pro_yearly) ||
            productId == getString(R.string.config_product_id_medici_yearly)
        val receipt = PaymentReceipt()
        // optString does not throw on a missing key, so a request lacking fields still builds a
        // Payment.
        receipt.setData(request.optString("signed_data"))
        receipt.setSignature(request.optString("signature"))
        val payment = Payment()
        payment.setType(Payment.Type.GOOGLE)
        payment.setPeriod(if (yearly) Payment.Period.YEARLY else Payment.Period.MONTHLY)
        payment.setReceipt(receipt)
        return payment
    }
}
