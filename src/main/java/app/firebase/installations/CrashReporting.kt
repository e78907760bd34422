package app.firebase.installations

import app.common.SettingsProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Runs crash work on one background thread and gives the task of each piece of work. */
class CrashWorker(private val executor: ExecutorService) {
    fun submit(work: Callable<Any?>): Task<Any?> = Tasks.call(executor, work)
}

/** The crash reporter's workers. */
class CrashWorkers {
    @JvmField
    val commonWorker = CrashWorker(Executors.newSingleThreadExecutor())
}

/** Keeps uncaught exceptions as reports until they can be sent. */
class CrashReporter {
    @JvmField
    val workers = CrashWorkers()

    @JvmField
    val reports = ArrayList<String>()
}

/** Records one uncaught exception as a report, when crash collection is on. */
class UncaughtExceptionTask(
    private val reporter: CrashReporter,
    private val timeMillis: Long,
    private val throwable: Throwable,
    private val thread: Thread,
    private val settings: SettingsProvider,
) : Callable<Any?> {
    override fun call(): Any? {
        if (settings.isCollectionEnabled()) {
            synchronized(reporter.reports) {
                reporter.reports.add("$timeMillis ${thread.name}: ${android.util.Log.getStackTraceString(throwable)}")
            }
        }
        return null
    }
}

/** Waits for crash work, at most 4 seconds. */
object TaskWaiter {
    @JvmStatic
    fun await(task: Task<Any?>): Any? = Tasks.await(task, 4, TimeUnit.SECONDS)
}
