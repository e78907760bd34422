package app.runtime

import android.content.Context

/** What event backends are created with: the context and the clock they use. */
class CreationContext(@JvmField val context: Context, @JvmField val clock: Any?)
