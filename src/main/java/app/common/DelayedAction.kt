package app.common

import app.maps.internal.CoroutineUtils
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity
import ui.ActivityTargetWrapper

/**
 * An action run after a short delay, told apart by kind. Kind 23 stores the passcode the user has
 * just confirmed (hashed) and closes the passcode screen.
 */
class DelayedAction(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val value: Any?, swapped: Boolean) : Runnable {
    override fun run() {
        val activity = owner as PasscodeActivity
        val settings = activity.sessionManager.currentUser.settings
        settings.addProperty("passcode", CoroutineUtils.hash(value as String))
        val prefs = activity.filterSettings
        prefs.editor.remove("passcode_attempts")
        prefs.editor.commit()
        ActivityTargetWrapper.attachResolver(activity.sessionManager.currentUser)
        activity.finish()
    }
}
