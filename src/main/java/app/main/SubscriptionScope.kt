package app.main

import app.listeners.SessionManager
import com.garlalio.android.expensoor.activities.MainActivity
import app.callback2.DelegatingCallback
import app.billing.BillingManager
import um.CoroutineHelper
import um.CoroutineScopeHolder
import um.Dispatchers
import app.startup.StartupStepsRepository

class SubscriptionScope(
    val store: StartupStepsRepository,
    val settings: DelegatingCallback,
    val userSession: SessionManager
) :
    CoroutineScopeHolder {
    /**
     * Launched work runs on the main thread under this holder's own job.
     */
    override val coroutineContext = CoroutineHelper.newJob() + Dispatchers.Main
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
