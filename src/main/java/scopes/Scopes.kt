/*
 * Gives Java callers static access to building a coroutine scope, creating a supervisor job and
 * the default dispatcher.
 */
package scopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Coroutine scopes and jobs. */
object Scopes {
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * With a supervisor job, one failing child does not cancel its siblings.
     */
    @JvmStatic
    fun newSupervisorJob(): CompletableJob = SupervisorJob()
}

/** The coroutine dispatchers background work runs on. */
object DispatcherSet {
    @JvmField
    val DEFAULT: CoroutineDispatcher = Dispatchers.Default
}
