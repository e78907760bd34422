package sdk

import android.content.Context

/** Holds the application context for the SDK code; [initialize] must run first. */
object SdkContext {
    @Volatile
    private var context: Context? = null

    /** Enabled log behaviors; only these are written by the SDK logger. */
    @JvmField
    val loggingBehaviors: MutableSet<LoggingBehavior> = java.util.Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(): Context =
        context ?: throw IllegalStateException("The SDK has not been initialized, call SdkContext.initialize first")
}
