package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Ends the work of a screen-bound scope. */
object Lifecycles {
    @JvmStatic
    fun release(scope: CoroutineScope) = scope.cancel()
}
