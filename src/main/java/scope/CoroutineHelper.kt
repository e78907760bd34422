package scope

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** Coroutine scopes for background stores. */
object CoroutineHelper {
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
