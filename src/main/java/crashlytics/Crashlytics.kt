package crashlytics

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import settings.AppSettings

/** The executor crash work runs on. */
class CrashWorker(@JvmField val executor: Executor)

/** Sends the crash reports that wait on disk. */
interface ReportManager {
    fun sendReports(settings: AppSettings?, executor: Executor): Task<*>
}

/** Sends crash reports; [sendTask] starts sending those of the previous run. */
class CrashController(@JvmField val worker: CrashWorker, @JvmField val reportManager: ReportManager, private val sendTask: () -> Task<*>) {
    /** Completed once the reports left from earlier runs have been handled. */
    @JvmField
    val unsentReportsTask = com.google.android.gms.tasks.TaskCompletionSource<Any?>()

    companion object {
        @JvmStatic
        fun startSendTask(controller: CrashController): Task<*> = controller.sendTask()
    }
}

/** Sends the reports of [controller] once the app settings arrive. */
class CrashReportTask(@JvmField val controller: CrashController)
