package app.continuations

import app.core.TaggedHolder
import app.crashreport.CrashController
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * A task continuation told apart by its kind. Kind 19 runs once crash sending is allowed and marks
 * the unsent reports handled.
 */
class TaggedContinuation(@JvmField val owner: Any?, @JvmField val kind: Int) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> {
        val controller = (owner as TaggedHolder).secondary as CrashController
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }
}
