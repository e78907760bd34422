package appctx

import android.content.Context

/** The module that provides the application context. */
class ContextModule(@JvmField val context: Context)
