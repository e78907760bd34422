package owners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** An owner that follows its own lifecycle's events once registered. */
interface LifecycleOwnerHolder : LifecycleOwner {
    fun onLifecycleEvent(event: Lifecycle.Event)
}

/** Passes a lifecycle's events to the holder; kind 0 stops observing once the lifecycle is destroyed. */
class LifecycleObserverAdapter(private val holder: LifecycleOwnerHolder, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        holder.onLifecycleEvent(event)
        if (kind == 0 && event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }
}

fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)
