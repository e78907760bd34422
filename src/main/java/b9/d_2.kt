package b9

import android.content.Context

/** What event backends are created with: the context and the clock they use. */
class d_2(@JvmField val context: Context, @JvmField val clock: Any?)
