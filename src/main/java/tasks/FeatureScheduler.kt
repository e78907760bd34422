package tasks

import com.facebook.appevents.iap.InAppPurchaseManager
import java.util.concurrent.atomic.AtomicBoolean

/** The SDK's in-app purchase logging under the names the callers use. */
object FeatureScheduler {
    @JvmField
    val started = AtomicBoolean(false)

    @JvmStatic
    fun schedule() = InAppPurchaseManager.enableAutoLogging()
}
