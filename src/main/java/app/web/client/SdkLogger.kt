package app.web.client

import android.util.Log
import sdk.LoggingBehavior
import sdk.SdkContext

/** Writes SDK log lines for the behaviors that are switched on. */
object SdkLogger {
    @JvmStatic
    fun log(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
        if (behavior in SdkContext.loggingBehaviors) {
            Log.d("FacebookSDK.$tag", String.format(format, *args))
        }
    }
}
