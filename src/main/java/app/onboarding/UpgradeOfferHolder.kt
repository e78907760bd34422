package app.onboarding

import app.billing.model.SubscriptionOffer
import app.maps.internal.CoroutineUtils
import app.pdf.PurchasePrefs
import app.planning.ResponseObserver
import app.pricing.CountryParams
import app.repository.PurchaseRepository
import app.ui.purchase.PurchaseDataUseCase
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.MainActivity
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity
import com.telbelia.api.rest.model.Payment
import com.telbelia.api.rest.model.PaymentReceipt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * State of the upgrade screen: the offer shown (by [ResponseObserver] kind 5) and the store
 * purchases queued in [prefs], which are sent to /me/payments to grant the plan.
 */
class UpgradeOfferHolder(
    var activity: UpgradeToMediciActivity?,
    val useCase: PurchaseDataUseCase,
    val repository: PurchaseRepository,
    val prefs: PurchasePrefs
) {
    var selectedOffer: SubscriptionOffer? = null
    var failedRequests = JSONArray()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Asks whether bank sync serves the user's country, which picks the Medici or the Pro offer. */
    fun loadOffers(country: String?) {
        useCase.execute(ResponseObserver(this, 5), CountryParams(country))
    }

    /**
     * Sends every queued purchase. A success clears the queue and opens the main screen; a failure
     * keeps the request and, unless offline, says so in a dialog that closes the screen.
     */
    fun sendQueuedPurchases() {
        val queued = prefs.getQueuedPurchases()
        for (i in 0 until queued.length()) {
            val request = queued.getJSONObject(i)
            activity?.showLoading(true)
            scope.launch {
                val outcome = runCatching { withContext(Dispatchers.IO) { repository.loadPaymentDetails(toPayment(request)) } }
                val screen = activity ?: return@launch
                screen.showLoading(false)
                if (outcome.isSuccess) {
                    failedRequests = JSONArray()
                    prefs.editor.remove("Telbelia_pref_queued_purchase_request").commit()
                    MainActivity.startMainActivity(screen, null, null, null, null, false)
                    screen.finish()
                    detachView()
                } else {
                    val error = outcome.exceptionOrNull()
                    AppLog.tree.w(error, "Purchase could not be sent to the server")
                    failedRequests.put(request)
                    if (CoroutineUtils.isNetworkError(error)) {
                        screen.showToast(R.string.error_no_network_connection)
                    } else {
                        screen.showServerError()
                    }
                }
            }
        }
    }

    /** A queued purchase ({ext_id, signed_data, signature}) as the payment the server checks. */
    private fun toPayment(request: JSONObject): Payment {
        val screen = activity!!
        val productId = request.optString("ext_id")
        val yearly = productId == screen.getString(R.string.config_product_id_pro_yearly) ||
            productId == screen.getString(R.string.config_product_id_medici_yearly)
        val receipt = PaymentReceipt()
        receipt.setData(request.optString("signed_data"))
        receipt.setSignature(request.optString("signature"))
        val payment = Payment()
        payment.setType(Payment.Type.GOOGLE)
        payment.setPeriod(if (yearly) Payment.Period.YEARLY else Payment.Period.MONTHLY)
        payment.setReceipt(receipt)
        return payment
    }

    fun detachView() {
        activity = null
        useCase.dispose()
        scope.cancel()
    }
}
