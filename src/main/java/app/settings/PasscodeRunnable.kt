/*
 * Step run by the passcode screen, chosen by action. Action 0 clears the failed-attempt counter
 * and closes. Action 1 and any value outside 0–4 lock out at five attempts, or else vibrate and
 * clear the digits. Action 2 keeps the first entry and asks for a repeat, and 3 vibrates and
 * restarts setting. Action 4 removes the stored passcode and the attempt counter, then closes. The
 * paths that keep the screen open hide statusView before resetting the digits.
 */
package app.settings

import android.content.Context
import android.os.Vibrator
import android.view.View
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity
import ui.ActivityTargetWrapper

class PasscodeRunnable(
    val activity: PasscodeActivity,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val prefs = activity.filterSettings
                // The removal is only staged on the editor; commit writes it synchronously before
                // the activity closes.
                prefs.editor.remove("passcode_attempts")
                prefs.editor.commit()
                activity.finish()
            }

            1 -> {
                activity.statusView.visibility = View.GONE
                // Compared with ==, so lock-out triggers only when the stored count is exactly 5.
                if (activity.filterSettings.getPasscodeAttempts() == 5) {
                    PasscodeActivity.lockOut(activity)
                } else {
                    (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                        500
                    )
                    // A fresh list replaces the entered digits, and updateDots redraws the
                    // indicator for the empty entry.
                    activity.digits = ArrayList()
                    activity.updateDots()
                }
            }

            2 -> {
                activity.statusView.visibility = View.GONE
                // Only the first entry is kept. The digits are then cleared for the
                // REPEAT_SET pass.
                activity.firstPasscode = PasscodeActivity.join(activity.digits)
                activity.digits = ArrayList()
                activity.mode = PasscodeAction.REPEAT_SET
                activity.updateDots()
            }

            3 -> {
                activity.statusView.visibility = View.GONE
                (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                    500
                )
                activity.digits = ArrayList()
                // Returning to SET with empty digits starts the two-step entry over, so the next
                // completed entry goes through action 2 again.
                activity.mode = PasscodeAction.SET
                activity.updateDots()
            }

            4 -> {
                val settings = activity.sessionManager.currentUser.settings
                val prefs = activity.filterSettings
                // The passcode is removed from the user's settings and the attempt counter from
                // the filter prefs, so neither survives the reset.
                settings.remove("passcode")
                prefs.editor.remove("passcode_attempts")
                prefs.editor.commit()
                ActivityTargetWrapper.attachResolver(activity.sessionManager.currentUser)
                activity.finish()
            }

            else -> {
                activity.statusView.visibility = View.GONE
                if (activity.filterSettings.getPasscodeAttempts() == 5) {
                    PasscodeActivity.lockOut(activity)
                } else {
                    (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                        500
                    )
                    activity.digits = ArrayList()
                    activity.updateDots()
                }
            }
        }
    }
}
