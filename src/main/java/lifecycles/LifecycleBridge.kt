/*
 * Forwards an androidx lifecycle to image-loading listeners. The bridge registers itself as an
 * observer on creation, replays the current state to each new listener, and unregisters after
 * passing on the destroy. ManagerRemover is one such listener; it drops the lifecycle's entry from
 * the retriever's map when the lifecycle is destroyed.
 */
package lifecycles

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import java.util.Collections
import java.util.WeakHashMap

/** Hands the start, stop and destroy of an androidx lifecycle to image-loading listeners. */
class LifecycleBridge(private val lifecycle: androidx.lifecycle.Lifecycle) : Lifecycle, DefaultLifecycleObserver {
    /**
     * Weak keys let a listener drop out once nothing else holds it.
     */
    private val listeners = Collections.newSetFromMap(WeakHashMap<LifecycleListener, Boolean>())

    init {
        lifecycle.addObserver(this)
    }

    override fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
        val state = lifecycle.currentState
        when {
            state == androidx.lifecycle.Lifecycle.State.DESTROYED -> listener.onDestroy()
            // STARTED or RESUMED replays onStart, while INITIALIZED or CREATED falls through to
            // onStop.
            state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) -> listener.onStart()
            else -> listener.onStop()
        }
    }

    override fun removeListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Iterates a copy so that a listener may add or remove listeners during the call.
        for (listener in listeners.toList()) listener.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        for (listener in listeners.toList()) listener.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        for (listener in listeners.toList()) listener.onDestroy()
        // The observer is removed only after every listener has heard the destroy.
        lifecycle.removeObserver(this)
    }
}

/** Drops the request manager kept for a lifecycle once that lifecycle is destroyed. */
class ManagerRemover(private val retriever: app.core.TaggedDispatcher, private val lifecycle: androidx.lifecycle.Lifecycle) :
    LifecycleListener {
    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {
        (retriever.first as HashMap<*, *>).remove(lifecycle)
    }
}
