/*
 * Handles the upgrade screen's buttons by action code. Code 0 opens bank institution selection,
 * marked as coming from the upgrade. Code 1 dismisses the offer and records when it was shown, and
 * any other code starts buying the selected offer. The purchase runs through the activity's
 * billing manager, at once when it is connected or after its billing client connects.
 */
package app.onboarding2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.core.MultiActionHandler
import app.entries2.TaskRunnable
import welcome.StartingStepsFragment
import com.garlalio.android.expensoor.activities.MainActivity
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity
import network.NetworkUtils

class UpgradeClickListener(private val activity: UpgradeToMediciActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val intent = BankInstitutionsActivity.newIntent(activity)
                intent.putExtra("origin_upgrade", true)
                activity.startActivity(intent)
            }
            1 -> {
                // The current time is stored against the signed-in user's email; with no current
                // user, the non-null assertions throw before the screen closes.
                val now = System.currentTimeMillis()
                val prefs = activity.filterSettings
                val email = activity.sessionManager.currentUser!!.user!!.email
                prefs.setLastUpgradePromptTime(now, email)
                // With the extra set, the screen closes and the main activity opens on
                // StartingStepsFragment; otherwise it only closes.
                if (activity.getIntent().getBooleanExtra("openStartingStepsAfterSkipping", false)) {
                    activity.finish()
                    MainActivity.startMainActivity(
                        activity,
                        StartingStepsFragment::class.java,
                        null,
                        null,
                        null,
                        false
                    )
                } else {
                    activity.finish()
                }
            }
            else -> {
                // Offline, the pricing page is opened in a browser and billing is not started.
                if (!NetworkUtils.isConnected(activity)) {
                    val goToBrowser =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.example/pricing/"))
                    activity.startActivity(goToBrowser)
                } else {
                    val offer = activity.offerState().selectedOffer
                    // Nothing happens when no offer is selected or when there is no billing
                    // manager.
                    if (offer != null) {
                        val billingManager = activity.billingManager
                        if (billingManager != null) {
                            val task = TaskRunnable(2, billingManager, offer)
                            // Run right away when connected, otherwise after connecting
                            if (billingManager.connected) {
                                task.run()
                            } else {
                                billingManager.billingClient.startConnection(
                                    MultiActionHandler(25, billingManager, task, false)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
