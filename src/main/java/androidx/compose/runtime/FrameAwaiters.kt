@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime

import kotlin.coroutines.Continuation

/** Java access to the frame clock's awaiters, a private class of the served runtime. */
object FrameAwaiters {
    @JvmStatic
    fun onFrame(awaiter: Any): Function1<Long, Any?> = (awaiter as BroadcastFrameClock.FrameAwaiter<Any?>).onFrame

    @JvmStatic
    fun continuation(awaiter: Any): Continuation<Any?> = (awaiter as BroadcastFrameClock.FrameAwaiter<Any?>).continuation
}
