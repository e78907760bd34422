package tracking

import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager

/** The SDK's restrictive data filter under the names the callers use. */
object TrackingManager {
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun start() = RestrictiveDataManager.enable()
}
