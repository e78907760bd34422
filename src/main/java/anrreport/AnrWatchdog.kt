/*
 * Reports an ANR of this app's own process when the main thread is judged SDK-related by
 * InstrumentUtility. captureMainThreadAnr walks the ActivityManager error-state list and turns the
 * main thread's stack into a JSON array string. It sends that string through Reporter only if it
 * differs from the last one sent. lastStackTrace is the shared state that suppresses repeats, and
 * CrashGuard both ends the call early and absorbs any throwable it raises.
 */
package anrreport

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.crash2.CrashGuard
import billing.Cache
import billing.Reporter
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrWatchdog {
    @JvmField
    val myUid = Process.myUid()

    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    var lastStackTrace = ""

    @JvmField
    val cache = Cache(12)

    @JvmStatic
    fun captureMainThreadAnr(manager: ActivityManager) {
        if (CrashGuard.isRetained(AnrWatchdog::class.java)) {
            return
        }
        try {
            // processesInErrorState returns null when no process is in an error state; the safe
            // call then skips the loop.
            manager.processesInErrorState?.forEach { report ->
                if (report.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && report.uid == myUid) {
                    val mainThread = Looper.getMainLooper().thread

                    val jsonArray = JSONArray()
                    // The stack is captured when this method runs, not when the platform flagged
                    // the ANR.
                    mainThread.stackTrace.forEach { jsonArray.put(it.toString()) }
                    val jsonString: String = jsonArray.toString()

                    if (jsonString != lastStackTrace && InstrumentUtility.isSDKRelatedThread(
                            mainThread
                        )
                    ) {
                        lastStackTrace = jsonString
                        Reporter.create(report.shortMsg, jsonString).send()
                    }
                }
            }
        } catch (err: Throwable) {
            CrashGuard.guard(err, AnrWatchdog::class.java)
        }
    }
}
