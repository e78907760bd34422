package app.crashreport

import android.content.Context
import app.collection.DataCollectionArbiter
import app.reports.FileStore
import app.reports.ReportPersistence
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.FilenameFilter
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Sends the reports the crash reporter keeps. */
class ReportManager(@JvmField val persistence: ReportPersistence)

/** The crash reporter's single background thread. */
class BackgroundWorker(@JvmField val executor: Executor)

/** The crash reporter: its files, reports, collection consent and the task told when unsent reports are handled. */
class CrashController(context: Context) {
    @JvmField
    val fileStore = FileStore(context.filesDir)

    @JvmField
    val reportManager = ReportManager(ReportPersistence(fileStore))

    @JvmField
    val unsentReportsHandled = TaskCompletionSource<Any?>()

    @JvmField
    val dataCollectionArbiter = DataCollectionArbiter()

    @JvmField
    val backgroundWorker = BackgroundWorker(Executors.newSingleThreadExecutor())

    companion object {
        /** Files written for a crash: names starting with ".ae". */
        @JvmField
        val CRASH_FILE_FILTER = FilenameFilter { _, name -> name.startsWith(".ae") }
    }
}

/** Looks up resource ids by name. */
object ResourceLookup {
    @JvmStatic
    fun getResourceId(context: Context, name: String, type: String): Int {
        val resources = context.resources ?: return 0
        return resources.getIdentifier(name, type, context.packageName)
    }
}
