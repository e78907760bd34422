package appcontext

import android.content.Context

/** Holds the application context. */
class ContextHolder(context: Context) {
    @JvmField
    val appContext: Context = context.applicationContext
}
