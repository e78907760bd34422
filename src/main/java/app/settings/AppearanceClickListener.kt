/*
 * Click handler for the appearance options, one instance per option index. Indices 0, 1 and 2
 * clear the activity's selection, toggle the clicked view, log the choice and store a dark-mode
 * value keyed by the current user's email. Any other index closes the activity.
 */
package app.settings

import android.view.View
import app.callbacks.Analytics
import com.garlalio.android.expensoor.activities.settings.AppearanceActivity

class AppearanceClickListener(
    val activity: AppearanceActivity,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                activity.updateSelection()
                v.isSelected = !v.isSelected
                // Index 0 is stored and logged as -1, while indices 1 and 2 pass through as 1 and
                // 2.
                Analytics.logAppearance(-1)
                activity.purchasePrefs.setDarkMode(-1, activity.sessionManager.currentUser.user.email)
            }

            1 -> {
                activity.updateSelection()
                v.isSelected = !v.isSelected
                Analytics.logAppearance(1)
                activity.purchasePrefs.setDarkMode(1, activity.sessionManager.currentUser.user.email)
            }

            2 -> {
                activity.updateSelection()
                v.isSelected = !v.isSelected
                Analytics.logAppearance(2)
                activity.purchasePrefs.setDarkMode(2, activity.sessionManager.currentUser.user.email)
            }

            else -> activity.finish()
        }
    }
}
