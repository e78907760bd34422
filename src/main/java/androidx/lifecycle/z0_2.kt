package androidx.lifecycle

import app.compose.ListHolder
import app.compose.StreamChannel
import app.compose.StreamState
import values.ResultHolder

/**
 * Runs one fixed action chosen by a against the single captured argument b. Each branch casts b to
 * the type it needs, so a mismatched pair throws ClassCastException. The kinds nothing creates are
 * in the Internals file beside this one; any a other than 17 and 19 returns b cast to ResultHolder.
 */
class z0_2(
    @JvmField val b: Any?,
    @JvmField val a: Int
) : () -> Any? {

    /**
     * Fixing a at 17 makes invoke wrap the transform in a new StreamChannel.
     */
    constructor(transform: (Any?) -> Any?) : this(transform, 17) {
        StreamState.Closed
    }

    override fun invoke(): Any? {
        return when (a) {
            17 -> {
                val state = StreamState.Closed
                val transform = b as (StreamState) -> Boolean
                StreamChannel(state, transform)
            }
            19 -> {
                val holder = b as ListHolder
                if (holder.current != null) {
                    val removals = holder.items
                    for (i in 0..removals.lastIndex) {
                        removals.get(i).javaClass
                    }
                    if (removals.size > 0) {
                        // Removing from the end keeps the remaining indices valid while the list
                        // shrinks.
                        for (index in removals.lastIndex downTo 0) {
                            removals.removeAt(index)
                        }
                    }
                    // Listeners are notified only when current is non-null.
                    holder.subscription?.let { subscription ->
                        subscription.owner?.notifyChanged(subscription, null)
                    }
                }
                Unit
            }
            else -> b as ResultHolder
        }
    }
}
