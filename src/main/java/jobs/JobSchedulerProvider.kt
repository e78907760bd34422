/*
 * Wraps JobScheduler calls for WorkManager's SystemJobService, logging errors and swallowing them
 * instead of throwing. SystemJobSchedulers gives the scheduler scoped to WorkManager's own
 * namespace.
 */
package jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import androidx.work.Logger
import androidx.work.impl.background.systemjob.SystemJobService

/** The jobs WorkManager's job service has pending, and their cancelling. */
object JobSchedulerProvider {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("SystemJobScheduler")

    fun pendingJobs(context: Context, jobScheduler: JobScheduler?): List<JobInfo>? {
        // A null scheduler and a throwing allPendingJobs both give null, which callers must tell
        // apart from an empty list.
        val all = try {
            jobScheduler?.allPendingJobs
        } catch (e: Throwable) {
            Logger.get().error(TAG, "getAllPendingJobs() is not reliable on this device.", e)
            null
        } ?: return null
        val service = ComponentName(context, SystemJobService::class.java)
        // Keeps only jobs whose service is SystemJobService, so the app's other jobs are left out.
        return all.filter { it.service == service }
    }

    /**
     * A null scheduler makes this do nothing, and a failed cancel is only logged.
     */
    fun cancelJob(jobScheduler: JobScheduler?, id: Int) {
        try {
            jobScheduler?.cancel(id)
        } catch (e: Throwable) {
            Logger.get().error(TAG, "Exception while trying to cancel job ($id)", e)
        }
    }
}

/** WorkManager's own job namespace (API 34+). */
object SystemJobSchedulers {
    fun forContext(context: Context): JobScheduler =
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).forNamespace("androidx.work.systemjobscheduler")
}
