package contexts

import android.content.Context

/** Holds the application context that factories read. */
class ContextHolder(val context: Context)
