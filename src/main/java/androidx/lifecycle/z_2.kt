package androidx.lifecycle

class z_2 {
    lateinit var a: q_2
    lateinit var b: w_2

    fun a(source: LifecycleOwner, event: p_2) {
        val newState = event.a()
        // The observer is notified while holding the lower of the current and target states.
        a = if (newState < a) newState else a
        b.e(source, event)
        // After dispatch, the stored state always equals the event's target state.
        a = newState
    }
}
