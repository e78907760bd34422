package signin

import android.content.Context

/** Holds the context that sign-in runs in. */
class ContextHolder(@JvmField val context: Context)
