/*
 * Routes clicks on the purchase screen by the integer action code fixed at construction: close,
 * switch billing period, switch plan tier, open bank institution search, or launch a subscription
 * offer. Period and tier cases first mark a summary row as the tab through the activity's static
 * setTabMode, then update the activity's state. The offer case reads the offer from the clicked
 * view's tag and launches at once if billing is connected, else connects first with that launch as
 * the follow-up.
 */
package app.ui.purchase

import android.os.Bundle
import android.view.View
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity
import app.core.MultiActionHandler
import app.billing.model.SubscriptionOffer
import app.billing2.BillingPeriod
import app.billing2.PlanTier
import app.entries2.TaskRunnable

/**
 * One listener is made per control, and action chooses its branch; any value other than 0 to 5
 * falls into the subscription offer branch.
 */
class PurchaseClickListener(
    val activity: PurchaseTelbeliaActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Close
            0 -> {
                activity.finish()
            }
            // Monthly billing period
            4 -> {
                // binding is dereferenced with !!, so a click before the binding is set throws.
                PurchaseTelbeliaActivity.setTabMode(view, activity.binding!!.summary.thirdRow)
                activity.setPeriodMode(view, BillingPeriod.MONTHLY)
            }
            // Yearly billing period
            5 -> {
                PurchaseTelbeliaActivity.setTabMode(view, activity.binding!!.summary.firstRow)
                activity.setPeriodMode(view, BillingPeriod.YEARLY)
            }
            // Pro tier
            2 -> {
                val tabView = activity.binding!!.summary.container
                PurchaseTelbeliaActivity.setTabMode(view, tabView)
                activity.setFeatureTier(view)
                // Tier content is refreshed only after setFeatureTier has run for the clicked
                // view.
                activity.updateTierContent(activity.binding!!, PlanTier.PRO)
            }
            // Medici tier
            3 -> {
                val tabView = activity.binding!!.summary.secondRow
                PurchaseTelbeliaActivity.setTabMode(view, tabView)
                activity.setFeatureTier(view)
                activity.updateTierContent(activity.binding!!, PlanTier.MEDICI)
            }
            // Bank institution search
            1 -> {
                val plan = activity.countriesModel
                // Nothing opens while countriesModel is null.
                if (plan != null) {
                    val bundle = Bundle()
                    // The search screen gets this flag set to true in the extras bundle it is
                    // created with.
                    bundle.putBoolean("disable_interaction_tag", true)
                    activity.startActivity(
                        BankInstitutionsSearchActivity.createIntent(
                            activity,
                            plan,
                            bundle
                        )
                    )
                }
            }
            // Subscription offer
            else -> {
                // A click on a view whose tag is not a SubscriptionOffer does nothing.
                if (view.tag is SubscriptionOffer) {
                    val subscriptionOffer = view.tag as SubscriptionOffer

                    // Throws if billing is null.
                    val manager = activity.billing!!
                    val dispatcherLaunchKey = TaskRunnable(2, manager, subscriptionOffer)

                    // When connected, the launch runs synchronously inside the click; otherwise
                    // the same runnable is handed to MultiActionHandler, which is the listener for
                    // startConnection.
                    if (manager.connected) {
                        dispatcherLaunchKey.run()
                    } else {
                        val billingClient = manager.billingClient
                        // This local action shadows the class property for the rest of the block.
                        val action = MultiActionHandler(25, manager, dispatcherLaunchKey, false)
                        billingClient.startConnection(action)
                    }
                }
            }
        }
    }
}
