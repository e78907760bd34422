package com.garlalio.android.expensoor.activities.onboarding.mvp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.BillingManager
import app.callbacks.CallbackDispatcher
import app.main.BaseToolbarActivity
import app.onboarding.UpgradeOfferHolder
import app.onboarding2.UpgradeClickListener
import app.onboarding2.UpgradeContainerLookup
import app.onboarding2.UpgradeDialogClickListener
import app.onboarding2.UpgradeViewLookup
import app.pdf.ToastHelper
import app.repository.PurchaseRepository
import app.ui.purchase.PurchaseDataUseCase
import com.garlalio.android.expensoor.R

/**
 * The upgrade offer shown after onboarding and from the prompts: Medici where bank sync serves the
 * user's country, Pro elsewhere. Try buys the yearly offer in the store; skip closes the screen.
 */
class UpgradeToMediciActivity : BaseToolbarActivity() {
    companion object {
        /** The store holds a paid subscription: it is sent to the server, which grants the plan. */
        @JvmStatic
        fun onSubscribed(activity: UpgradeToMediciActivity) {
            activity.offerState().sendQueuedPurchases()
        }
    }

    val dialogTag = "upgrade_dialog"
    var billingManager: BillingManager? = null
    private lateinit var holder: UpgradeOfferHolder

    val scrollView: ScrollView by lazy { UpgradeViewLookup(this, 0).invoke() as ScrollView }
    val titleText: TextView by lazy { UpgradeViewLookup(this, 14).invoke() as TextView }
    val priceText: TextView by lazy { UpgradeViewLookup(this, 16).invoke() as TextView }
    val mediciLayout: LinearLayout by lazy { UpgradeContainerLookup(this, 0).invoke() as LinearLayout }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.upgrade_purchase_title))
        layoutInflater.inflate(R.layout.activity_upgrade_to_medici, mainContent as ViewGroup, true)
        findViewById<View>(R.id.btnShowAllBanks).setOnClickListener(UpgradeClickListener(this, 0))
        findViewById<View>(R.id.btnSkip).setOnClickListener(UpgradeClickListener(this, 1))
        findViewById<View>(R.id.btnTry).setOnClickListener(UpgradeClickListener(this, 2))
        holder = UpgradeOfferHolder(this, PurchaseDataUseCase(oauthManager), PurchaseRepository(oauthManager), filterSettings)
        setLoading(true)
        // The store answers through the callback: products loaded, purchases, errors.
        billingManager = BillingManager(this, CallbackDispatcher(this, 4))
    }

    override fun onDestroy() {
        billingManager?.destroy()
        holder.detachView()
        super.onDestroy()
    }

    fun offerState(): UpgradeOfferHolder = holder

    /** The store's products are known: the user's country picks the offer. */
    fun showProducts() {
        holder.loadOffers(sessionManager.currentUser?.user?.country)
    }

    fun setLoading(loading: Boolean) {
        showLoading(loading)
        scrollView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    fun showLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.pbLoader)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showToast(text: Int) {
        ToastHelper.showToastResource(this, text)
    }

    /** The purchase could not be sent: the message closes the screen; the purchase stays queued. */
    fun showServerError() {
        AlertDialog.Builder(this)
            .setMessage(R.string.upgrade_first_request_to_server_failed)
            .setPositiveButton(R.string.ok, UpgradeDialogClickListener(this, 0))
            .show()
    }
}
