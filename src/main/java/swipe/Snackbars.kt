package swipe

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/** The manager's handle on a bar: [target] is what the host handler shows or dismisses. */
class SwipeToken(@JvmField val target: SwipeTarget)

/** A bar waiting in or shown by the manager: its callback, how long it stays, and whether its timeout is paused. */
class SnackbarRecord(@JvmField var duration: Int, callback: SwipeToken) {
    @JvmField val callbackRef = WeakReference(callback)
    @JvmField var paused = false
}

/** Runs the manager's decisions on the main thread: message 0 shows a bar, 1 dismisses it with arg1 as the event. */
object SnackbarHost {
    @JvmField
    val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            0 -> (msg.obj as SwipeTarget).show()
            1 -> (msg.obj as SwipeTarget).dismiss(msg.arg1)
            else -> return@Handler false
        }
        true
    }
}
