package sdk

import com.facebook.FacebookSdk
import java.util.concurrent.Executor

/** The served Facebook SDK's settings, under the names the callers use. */
object DialogSession {
    @JvmStatic
    val instance: FacebookSdk
        get() = FacebookSdk

    @JvmStatic
    fun getExecutor(): Executor = FacebookSdk.getExecutor()

    @JvmStatic
    fun getAppId(): String = FacebookSdk.getApplicationId()
}

/** Whether the SDK may log app events (and so report the errors it shields). */
object SettingsBaseBinding {
    @JvmStatic
    fun isEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}
