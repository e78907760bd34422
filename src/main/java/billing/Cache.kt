package billing

import android.app.ActivityManager
import android.content.Context
import anrreport.AnrWatchdog
import sdk.SdkContext

/** The periodic ANR check: asks the activity manager whether this process is not responding. */
class Cache(val kind: Int) : Runnable {
    override fun run() {
        val context = try {
            SdkContext.getApplicationContext()
        } catch (e: IllegalStateException) {
            return
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        AnrWatchdog.captureMainThreadAnr(manager)
    }
}
