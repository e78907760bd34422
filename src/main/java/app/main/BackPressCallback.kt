/*
 * Handles the back gesture for three kinds of host activity, chosen by mode: 0 for the main
 * screen, 1 for the planning filter, and any other value for the passcode screen. It casts the
 * host to the matching type, so a mismatched mode throws ClassCastException. Where it lets back
 * through, it disables itself and re-dispatches so the next callback or the activity's default
 * runs.
 */
package app.main

import android.content.Intent
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import com.garlalio.android.expensoor.activities.MainActivity
import com.garlalio.android.expensoor.activities.export.ExportReportPromoActivity
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity
import com.garlalio.android.expensoor.planning.PlanningFilterActivity
import androidx.activity.OnBackPressedCallback
import app.settings.PasscodeAction

class BackPressCallback(val activity: BaseToolbarActivity, val mode: Int) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val host: BaseToolbarActivity = activity
        var i = 0
        when (mode) {
            0 -> {
                val mainActivity = host as MainActivity
                if (mainActivity.refreshRequested) {
                    mainActivity.refreshRequested = false
                    val intent = Intent(mainActivity, ExportReportPromoActivity::class.java)
                    intent.putExtra("start_on_promo_page_number", mainActivity.reportMode)
                    // A pending refresh request is consumed first, so clearing the flag sends the
                    // next back press on to the drawer and screen checks.
                    mainActivity.startActivityForResult(intent, 1337)
                } else {

                    // If any drawer is open, close and abort
                    if (mainActivity.drawerLayout!!.isDrawerOpen(mainActivity.leftDrawer!!) || mainActivity.drawerLayout!!.isDrawerOpen(mainActivity.rightDrawer!!)) {
                        mainActivity.popScreen()
                    } else if (mainActivity.screenCounter > 0) {

                        // Pop as many screens as we added
                        val fm: FragmentManager = mainActivity.supportFragmentManager
                        // With screenCounter 3, popBackStack is queued three times, undoing the
                        // three screens added.
                        while (i < mainActivity.screenCounter) {
                            fm.popBackStack()
                            i += 1
                        }

                        // Reset screen counter
                        mainActivity.screenCounter = 0
                    } else {
                        // Disable self
                        isEnabled = false

                        // Disabling first keeps the re-dispatch from reaching this callback again,
                        // and it stays disabled afterwards.
                        mainActivity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
            1 -> {
                (host as PlanningFilterActivity).finish()
            }
            else -> {
                val passcodeActivity = host as PasscodeActivity
                val action = passcodeActivity.action
                // In UNLOCK mode back is swallowed, so the passcode screen cannot be left this
                // way.
                if (PasscodeAction.UNLOCK != action) {
                    // Disable self
                    isEnabled = false

                    passcodeActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
