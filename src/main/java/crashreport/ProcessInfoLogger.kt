/*
 * Provides level-filtered logging under one tag and a lookup of the current process's details.
 * getCurrentProcess asks getSameUidProcesses for every running process sharing this app's uid,
 * each built through ProcessDetailsBuilder, and returns the one whose pid matches. When the
 * platform does not list it, a fallback is built from the pid and the best process name the API
 * level offers.
 */
package crashreport

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log

class ProcessInfoLogger {
    fun warning(msg: String, t: Exception?) {
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", msg, t)
        }
    }

    fun debug(msg: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", msg, null)
        }
    }

    fun verbose(msg: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
    }

    fun isLoggable(level: Int): Boolean {
        // INFO and above always pass. VERBOSE and DEBUG pass only when Log.isLoggable reports that
        // level enabled for the tag.
        return level >= Log.INFO || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun getCurrentProcess(context: Context): ProcessInfo {
        val myPid = Process.myPid()
        // The list may be empty or lack this pid; both cases fall through to the fallback below.
        val activeProcesses = getSameUidProcesses(context)

        // Find the current process in the list of running processes.
        val currentProcess =
            activeProcesses.find { it.pid == myPid }

        // If the current process is found, return it.
        if (currentProcess != null) {
            return currentProcess
        }
        // If the current process is not found, return a default ProcessDetails object.
        val processName =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                // Levels above TIRAMISU use Process.myProcessName, levels from P through TIRAMISU
                // use Application.getProcessName, and older levels get an empty name.
                Process.myProcessName()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName() ?: ""
            } else {
                ""
            }
        val processDetailsBuilder = ProcessDetailsBuilder()
        processDetailsBuilder.name = processName
        processDetailsBuilder.pid = myPid
        // Each bit marks one property as set: 1 pid, 2 importance, 4 default-process flag.
        val flags = (processDetailsBuilder.presentFlags.toInt() or 1).toByte()
        processDetailsBuilder.importance = 0
        processDetailsBuilder.isDefaultProcess = false
        // The fallback reports importance 0 and not the default process. If presentFlags starts at
        // 0, the first step gives 1 and this one gives 1|2|4 = 7.
        processDetailsBuilder.presentFlags = ((flags.toInt() or 2) or 4).toByte()

        return processDetailsBuilder.build()
    }

    companion object {
        @JvmField
        val primary: ProcessInfoLogger = ProcessInfoLogger()

        @JvmField
        val secondary: ProcessInfoLogger = ProcessInfoLogger()

        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
            // Get the UID for which to filter processes.
            val myUid = context.applicationInfo.uid
            // Processes whose name equals the application's declared process name are flagged as
            // the default process.
            val myProcessName = context.applicationInfo.processName

            // Get all running processes.
            val am: ActivityManager? =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A missing ActivityManager or a null process list yields an empty result rather than
            // an exception.
            val processes =
                am?.runningAppProcesses ?: listOf()

            // Filter and transform the processes into ProcessDetails with default process status.
            return processes.toMutableList()
                .filter { it.uid == myUid }
                .map {
                    val builder = ProcessDetailsBuilder()
                    // One listed process without a name aborts the whole lookup with
                    // NullPointerException.
                    val processName = it.processName ?: throw NullPointerException("Null processName")
                    builder.name = processName
                    builder.pid = it.pid
                    val flags = (builder.presentFlags.toInt() or 1).toByte()
                    builder.importance = it.importance
                    builder.presentFlags = (flags.toInt() or 2).toByte()
                    builder.isDefaultProcess = processName == myProcessName
                    builder.presentFlags = (builder.presentFlags.toInt() or 4).toByte()
                    builder.build()
                } as ArrayList<ProcessInfo>
        }
    }
}
