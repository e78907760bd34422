/*
 * Bundles the objects the billing code shares: the startup repository, settings callback, user
 * session, main activity and billing manager. It also provides a coroutine scope bound to the main
 * thread.
 */
package app.main

import app.listeners.SessionManager
import com.garlalio.android.expensoor.activities.MainActivity
import app.callback2.DelegatingCallback
import app.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.startup.StartupStepsRepository

class SubscriptionScope(
    val store: StartupStepsRepository,
    val settings: DelegatingCallback,
    val userSession: SessionManager
) :
    CoroutineScope {
    override val coroutineContext = Job() + Dispatchers.Main
    var mainActivity: MainActivity? = null

    /*
     * Subscription
     */
    val purchaseListener: BillingListener = BillingListener(this)

    /*
     * Subscription
     */
    var billingManager: BillingManager? = null
}
