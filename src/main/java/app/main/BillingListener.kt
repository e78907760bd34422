/*
 * Reacts to billing-client events in two ways. Once setup finishes it queries subscription
 * purchases. A restored purchase becomes a payment record that is handed to the settings callback.
 * Both paths read state from the shared SubscriptionScope: its billingManager, current user and
 * coroutine scope. Load and error events are ignored.
 */
package app.main

import com.android.billingclient.api.Purchase
import com.telbelia.api.rest.model.Payment
import com.telbelia.api.rest.model.PaymentReceipt
import logging.AppLog
import org.json.JSONException
import org.json.JSONObject
import app.billing.BillingCallbacks
import app.billing.BillingManager
import app.billing.PurchaseResponseHandler as PurchaseHistoryListener
import ui.Plan
import kotlinx.coroutines.launch

class BillingListener(owner: SubscriptionScope) : BillingCallbacks {

    val owner: SubscriptionScope

    init {
        this.owner = owner
    }

    /**
     * {@inheritDoc}
     */
    override fun onSetupFinished() {
        val owner: SubscriptionScope = owner
        // When billingManager is still null, neither query runs.
        val billingManager: BillingManager? = owner.billingManager
        // Free users trigger a purchases query with listener mode 0. Every user then gets a second
        // query with mode 1, so free users cause two queries.
        if (billingManager != null) {
            owner.userSession.currentUser.let {
                if (it.getProLevel() == Plan.FREE) {
                    billingManager.billingClient.queryPurchasesAsync("subs", PurchaseHistoryListener(billingManager, 0))
                }
            }
        }
        owner.billingManager?.let {
            it.billingClient.queryPurchasesAsync("subs", PurchaseHistoryListener(it, 1))
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onPurchasesLoaded(productDetailsList: List<*>) {
    }

    /**
     * {@inheritDoc}
     */
    override fun onPurchaseRestored(purchase: Purchase) {
        val data: String = purchase.originalJson
        AppLog.log("Will restore purchase that was missed somehow: $purchase")
        // Only purchased items are restored; pending or other states stop here after being logged.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        try {
            val obj: JSONObject
            try {
                obj = JSONObject(data)
            } catch (e: JSONException) {
                e.printStackTrace()
                // Unparseable JSON prints the stack trace and returns without an AppLog entry.
                return
            }
            val payment: Payment = Payment()
            payment.setType(Payment.Type.GOOGLE)
            val itemId: String = obj.getString("productId")
            val period: Payment.Period
            // The product id picks the billing period: both yearly ids map to YEARLY and both
            // monthly ids to MONTHLY.
            when (itemId) {
                "com.telbelia.subscription.pro.yearly" -> {
                    period = Payment.Period.YEARLY
                }

                "com.telbelia.subscription.medici.yearly" -> {
                    period = Payment.Period.YEARLY
                }

                "com.telbelia.subscription.pro.monthly" -> {
                    period = Payment.Period.MONTHLY
                }

                "com.telbelia.subscription.medici.monthly" -> {
                    period = Payment.Period.MONTHLY
                }

                else -> {
                    // An unknown id throws here and the outer catch logs it, so no payment is
                    // sent.
                    throw RuntimeException("Invalid itemId")
                }
            }
            payment.setPeriod(period)
            val receipt: PaymentReceipt = PaymentReceipt()
            receipt.setData(data)
            // The receipt carries the raw purchase JSON and its signature unchanged.
            receipt.setSignature(purchase.signature)
            payment.setReceipt(receipt)


            /*
             * Restore the subscription
             */
            owner.launch {
                // Runs on the scope's main-thread job; the surrounding try only covers building
                // the payment, not this later call.
                owner.settings.loadPaymentDetails(payment)
            }
        } catch (e: Exception) {
            AppLog.log("Telbelia subscription could not be restored=$e")
        }
    }

    override fun onBillingError(error: Int) {
    }
}
