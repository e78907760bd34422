package androidx.lifecycle

class StatefulObserver {
    lateinit var a: Lifecycle.State
    lateinit var b: LifecycleEventObserver

    fun a(source: LifecycleOwner, event: Lifecycle.Event) {
        val newState = event.targetState
        // The observer is notified while holding the lower of the current and target states.
        a = if (newState < a) newState else a
        b.onStateChanged(source, event)
        // After dispatch, the stored state always equals the event's target state.
        a = newState
    }
}
