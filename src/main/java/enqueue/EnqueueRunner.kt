@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package enqueue

import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.checkContentUriTriggerWorkerLimits

/** Writes a continuation's work to the database (the served EnqueueRunnable); true when it needs scheduling. */
object EnqueueRunner {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("EnqueueRunnable")

    fun enqueue(continuation: WorkContinuationImpl): Boolean = EnqueueRunnable(continuation).addToDatabase()
}

/** Refuses a continuation that would pass the limit of content-URI-triggered workers. */
object ContinuationChecks {
    fun check(database: WorkDatabase, configuration: Configuration, continuation: WorkContinuationImpl) =
        checkContentUriTriggerWorkerLimits(database, configuration, continuation)
}
