/*
 * Ties a coroutine context to a lifecycle. The context is cancelled once the lifecycle reaches
 * DESTROYED, either at construction or later from the observer callback, which also unregisters
 * itself.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LifecycleBoundScope(val a: Lifecycle, override val coroutineContext: CoroutineContext) : LifecycleEventObserver, CoroutineScope {
    init {
        // The cast requires a LifecycleRegistry. The constructor does not register this observer,
        // so onStateChanged runs only after a caller adds it.
        if ((a as LifecycleRegistry).currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel(null)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // At DESTROYED or below, the observer is removed before the context is cancelled.
        if ((a as LifecycleRegistry).currentState.compareTo(Lifecycle.State.DESTROYED) <= 0) {
            a.removeObserver(this)
            coroutineContext.cancel(null)
        }
    }
}
