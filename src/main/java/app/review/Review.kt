package app.review

import android.app.PendingIntent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.tasks.TaskCompletionSource

/** The information needed to launch the review flow: its confirmation intent (a) and whether it was already shown (b). */
class ReviewLaunchInfo(@JvmField val a: PendingIntent?, @JvmField val b: Boolean)

/** Completes the review flow's task when the review activity reports back. */
class ReviewResultReceiver(handler: Handler, private val source: TaskCompletionSource<Any?>) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        source.trySetResult(null)
    }
}
